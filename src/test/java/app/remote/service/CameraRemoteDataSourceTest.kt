package app.remote.service

import app.data.repository.camera.CameraRepository
import app.model.camera.entity.CameraData
import com.client.data.model.FeedbackRequest
import com.google.gson.Gson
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
import java.net.URL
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

    private fun message(r: ApiResult<*>) = (r as? ApiResult.Error)?.e?.message ?: (r as ApiResult.ErrorMessage).message

    @Test
    fun recognitionsAnswerFromTheImage() = runBlocking {
        for (r in listOf(repo.getSimple("t", form), repo.getCarQuality("t", form), repo.getRedWine("t", form),
                repo.getLocationIdenty("t", form), ds.stretchRestore("t", form), repo.getTranslation("t", hashMapOf(), part()))) {
            assertTrue(Gson().toJson((r as ApiResult.Success).data).contains("image 40x30, ${png.size} bytes"))
        }
        assertEquals("Access token invalid or no longer valid", message(repo.getTranslation("", hashMapOf(), part())))
        assertEquals("failed to translation", message(repo.getTranslation("t", hashMapOf(), part(ByteArray(0)))))
    }

    @Test
    fun smsCodeLogsIn() = runBlocking {
        assertEquals("success", (ds.getSMS(headers, phone, "login") as ApiResult.Success).data)
        assertEquals("手机号格式错误", message(ds.getSMS(headers, "123", "login")))
        val code = URL("http://127.0.0.1:$PORT/test/sms?phone=$phone").readText()
        assertEquals("验证码错误", message(ds.login(headers, phone, if (code == "0000") "1111" else "0000")))
        assertEquals(32, (ds.login(headers, phone, code) as ApiResult.Success).data.token.length)
        assertEquals("验证码错误", message(ds.login(headers, phone, code)))
    }

    @Test
    fun feedbackIsStored() = runBlocking {
        assertTrue((ds.feedback(FeedbackRequest("扫描很清楚", "a@b.c")) as ApiResult.Success).data.startsWith("received #"))
        assertEquals("""{"content":"扫描很清楚","contact":"a@b.c","type":1}""", URL("http://127.0.0.1:$PORT/test/feedback").readText())
        assertEquals("Failed to get feedback反馈内容不能为空", message(ds.feedback(FeedbackRequest(" "))))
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
        assertEquals(repo.getCamera(added.id).timestamp, repo.getTimestamp(CameraData(added.id)))
    }
}
