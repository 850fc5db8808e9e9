/*
 * Accepts a remote camera data source when constructed and declares no members.
 */
package app.data.repository.camera

import app.remote.service.CameraRemoteDataSource

class CameraRepositoryHolder constructor(remoteDataSource: CameraRemoteDataSource) {
}
