/*
 * Exercises CameraRemoteDataSource directly and through CameraRepository against StubServer. The
 * tests check that translation failures come back as messages, that a stopped server gives an
 * Error holding a ConnectException, and that camera records round-trip. serverDownIsAnError
 * restarts the stub on PORT in finally, so later tests still reach it.
 */
package app.remote.service

import app.data.repository.camera.CameraRepository
import app.model.camera.entity.CameraData
import com.ys.scan.xiashen.AppTest
import com.yerafas.cvavdaf.hhsfafasf.tregehhsksk.ApiResult
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.StubServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.ConnectException
import java.util.Base64
import javax.imageio.ImageIO

/** A 40x30 PNG, as a form ("image" in base64) and as a file part. */
val png: ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, 1), "png", it) }.toByteArray()
val form = hashMapOf("image" to Base64.getEncoder().encodeToString(png))
fun part(bytes: ByteArray = png) = MultipartBody.Part.createFormData("image", "a.png", bytes.toRequestBody("image/png".toMediaType()))

class CameraRemoteDataSourceTest : AppTest() {
    private val ds = CameraRemoteDataSource()
    private val repo = CameraRepository(ds)
    private val phone = "13900139000"
    private val headers = mapOf<String, Any>("reqAppSource" to "xssm", "deviceId" to "d1")

    // Reads the text of either failure shape: an Error's exception message, or else an
    // ErrorMessage's message; any other result, success included, throws ClassCastException.
    private fun message(r: ApiResult<*>) = (r as? ApiResult.Error)?.e?.message ?: (r as ApiResult.ErrorMessage).message

    @Test
    fun translationErrorsAreMessages() = runBlocking {
        // An empty token yields the invalid-token message, while a token with an empty image body
        // yields the translation failure text.
        assertEquals("Access token invalid or no longer valid", message(repo.getTranslation("", hashMapOf(), part())))
        assertEquals("failed to translation", message(repo.getTranslation("t", hashMapOf(), part(ByteArray(0)))))
    }

    @Test
    fun serverDownIsAnError() = runBlocking {
        StubServer.stop()
        val r = try { ds.login(headers, phone, "1234") } finally { StubServer.start(PORT) }
        assertTrue((r as ApiResult.Error).e.toString(), r.e is ConnectException)
    }

    @Test
    fun cameraRecordsAreKept() = runBlocking {
        val added = repo.addCamera(CameraData(name = "前门"))
        repo.updateCamera(CameraData(added.id, "后门"))
        assertEquals("后门", repo.getCamera(added.id).name)
        assertTrue(repo.getCameras().any { it.id == added.id && it.name == "后门" })
        // getTimestamp needs only the id: a CameraData carrying just added.id matches the
        // timestamp of the stored record.
        assertEquals(repo.getCamera(added.id).timestamp, repo.getTimestamp(CameraData(added.id)))
    }
}
