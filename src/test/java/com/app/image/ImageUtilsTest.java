/*
 * Checks ImageUtils, ResponseCloser and ApiProvider under Robolectric. Helpers wrap real PNG bytes
 * in in-memory OkHttp responses, and the tests assert the bitmap sizes each scale type gives, the
 * errors for unreadable bodies and failed requests, cache and file locations, progress delivery on
 * the main looper, and which bodies get closed. Native graphics mode makes Bitmap encode and
 * decode real pixels, which the size checks depend on.
 */
package com.app.image;

import static android.graphics.Bitmap.Config.ARGB_8888;
import static android.widget.ImageView.ScaleType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.app.common.NetworkResponse;
import com.app.common.Result;
import com.app.common.ResponseSource;
import com.app.error.ResponseBuilder;
import com.app.gson.GsonApiService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.*;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    /**
     * OkHttp's Response.Builder needs a request, protocol, code and message, so a fixed 200
     * response for one image URL wraps every test body.
     */
    private static Response response(ResponseBody body) {
        return new Response.Builder().request(new Request.Builder().url("http://img.example/a.png").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(body).build();
    }

    private static Response response(byte[] bytes) {
        return response(ResponseBody.create(MediaType.parse("image/png"), bytes));
    }

    /**
     * Encodes a blank bitmap of the given size as PNG at quality 100, giving a valid image whose
     * only tested property is its size.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Decodes a 400x200 PNG with the given bounds and scale type and reports the result as width x
     * height, for example "150x75".
     */
    private static String size(int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        Bitmap bitmap = ImageUtils.decodeBitmap(response(png(400, 200)), maxWidth, maxHeight, ARGB_8888, scaleType).getValue();
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    /**
     * The anonymous request always answers with the given source and returns the given builder
     * from parseNetworkError, ignoring its argument, so tests can check which object comes back.
     */
    private static NetworkResponse request(final ResponseSource source, final ResponseBuilder parsed) {
        return new NetworkResponse() {
            public ResponseSource getResponseSource() { return source; }
            public ResponseBuilder parseNetworkError(ResponseBuilder error) { return parsed; }
        };
    }

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoWithinTheSmallerRatio() {
        // Ratios 4 and 3 leave 3, whose largest power of two is 2; 1024 / 100 = 10.24 gives 8; an
        // image smaller than the bounds gives 1.
        assertEquals(2, ImageUtils.calculateInSampleSize(4000, 3000, 1000, 1000));
        assertEquals(8, ImageUtils.calculateInSampleSize(1024, 1024, 100, 100));
        assertEquals(1, ImageUtils.calculateInSampleSize(100, 100, 200, 200));
    }

    @Test
    public void pngBodiesDecodeFittedCoveredStretchedOneSidedOrFullSize() {
        // FIT_CENTER scales 400x200 by 150/400 to fit inside 150x150; CENTER_CROP scales by
        // 100/200 so both sides cover 100; FIT_XY takes the bounds exactly; a 0 bound is ignored,
        // so 0 by 100 gives 200x100, and 0 by 0 keeps the full 400x200.
        assertEquals("150x75", size(150, 150, FIT_CENTER));
        assertEquals("200x100", size(100, 100, CENTER_CROP));
        assertEquals("100x100", size(100, 100, FIT_XY));
        assertEquals("200x100", size(0, 100, FIT_CENTER));
        assertEquals("400x200", size(0, 0, FIT_CENTER));
    }

    @Test
    public void bodiesThatAreNoImageOrFailToReadGiveAParseError() {
        // A body of unknown length (-1) whose source throws on every read, for a failure while the
        // bytes are being read.
        Response unreadable = response(ResponseBody.create(null, -1, Okio.buffer(new ForwardingSource(new Buffer()) {
            @Override public long read(Buffer sink, long byteCount) throws IOException { throw new IOException("reset"); }
        })));
        // Text that is not an image, with and without bounds, and a body whose read fails all give
        // no bitmap and a parseError whose code is 0, the unset default.
        for (Result<Bitmap> result : List.of(
                ImageUtils.decodeBitmap(response("<html>".getBytes()), 100, 100, ARGB_8888, FIT_CENTER),
                ImageUtils.decodeBitmap(response("<html>".getBytes()), 0, 0, ARGB_8888, FIT_CENTER),
                ImageUtils.decodeBitmap(unreadable, 100, 100, ARGB_8888, FIT_CENTER))) {
            assertNull(result.getValue());
            assertEquals("parseError 0", result.getError().getErrorDetail() + " " + result.getError().getErrorCode());
        }
    }

    @Test
    public void cacheLivesUnderTheAppCacheDirectory() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(new File(app.getCacheDir(), "thumbs"), ImageUtils.getCacheFile(app, "thumbs"));
        Cache cache = ImageUtils.createCacheEntry(app, 7, "thumbs");
        assertEquals(new File(app.getCacheDir(), "thumbs"), cache.directory());
        // The middle argument becomes OkHttp's maximum cache size in bytes, here 7.
        assertEquals(7, cache.maxSize());
    }

    @Test
    public void mimeTypesComeFromTheExtensionOrFallBackToBinary() {
        assertEquals("image/png", ImageUtils.guessMimeType("http://img.example/a.png"));
        assertEquals("application/octet-stream", ImageUtils.guessMimeType("http://img.example/a.zzq"));
    }

    @Test
    public void responsesAreWrittenIntoNewDirectoriesButNotOverFiles() throws IOException {
        byte[] png = png(64, 64);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "down/load/a.png");
        // down/load does not exist yet, so writeResponseToFile has to create the parent
        // directories before writing the bytes unchanged.
        ImageUtils.writeResponseToFile(response(png), file.getParent(), "a.png");
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));
        // Here the directory argument is the file just written, which cannot become a directory,
        // so an IOException is expected.
        assertThrows(IOException.class, () -> ImageUtils.writeResponseToFile(response(png), file.getPath(), "b.png"));
    }

    @Test
    public void progressReachesTheListenerLaterOnTheMainLooper() {
        final List<String> calls = new ArrayList<>();
        ImageUtils.notifyProgress((read, length, speed, done) ->
                calls.add(read + "/" + length + " " + speed + " " + done + " " + (Looper.myLooper() == Looper.getMainLooper())), 5, 10, 2, true);
        ImageUtils.notifyProgress(null, 1, 1, 1, true);
        // Nothing has run yet, since notifyProgress posts the call instead of making it directly,
        // and the null listener added nothing.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one call, on the main looper, with the values passed: 5 of 10 bytes, speed 2,
        // done.
        assertEquals("[5/10 2 true true]", calls.toString());
    }

    @Test
    public void errorsAreMarkedAndServerErrorsOverrideTheParsedOnes() {
        ResponseBuilder connection = ImageUtils.markConnectionError(new ResponseBuilder(null));
        assertEquals("connectionError 0", connection.getErrorDetail() + " " + connection.getErrorCode());
        ResponseBuilder parsed = new ResponseBuilder(null);
        parsed.setErrorDetail("from body");
        // The PARSED request's parseNetworkError returns parsed, so applyServerError has to return
        // that same builder.
        ResponseBuilder server = ImageUtils.applyServerError(new ResponseBuilder(null), request(ResponseSource.PARSED, parsed), 503);
        assertSame(parsed, server);
        // The server status overrides what the body gave: "from body" is replaced, and 503 becomes
        // the code.
        assertEquals("responseFromServerError 503", server.getErrorDetail() + " " + server.getErrorCode());
    }

    @Test
    public void onlyParsedResponsesHaveTheirBodyClosed() {
        final boolean[] closed = new boolean[1];
        Response response = response(ResponseBody.create(null, -1, Okio.buffer(new ForwardingSource(new Buffer()) {
            @Override public void close() { closed[0] = true; }
        })));
        ResponseCloser.closeResponseBody(response, request(ResponseSource.OK_HTTP_RESPONSE, null));
        assertFalse(closed[0]);
        ResponseCloser.closeResponseBody(null, request(ResponseSource.PARSED, null));
        ResponseCloser.closeResponseBody(response, request(ResponseSource.PARSED, null));
        assertTrue(closed[0]);
    }

    @Test
    public void oneGsonApiServiceIsReused() {
        assertTrue(ApiProvider.getInstance() instanceof GsonApiService);
        assertSame(ApiProvider.getInstance(), ApiProvider.getInstance());
    }
}
