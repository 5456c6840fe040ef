/*
 * Helpers for the image download path. decodeBitmap reads a response body fully, measures the
 * image, derives a target size with computeScaledSize and a power-of-two sample factor with
 * calculateInSampleSize, then decodes and rescales if needed. Decode, connection and server
 * failures are recorded on a ResponseBuilder as an error code plus a detail string. The other
 * helpers map a URL to a cache file, guess a MIME type, stream a body to disk and post progress
 * updates to the callback executor.
 */
package com.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import okhttp3.Cache;
import okhttp3.Response;

import okio.Okio;

import com.app.common.NetworkResponse;
import com.app.common.Result;
import com.app.core.AppExecutors;
import com.app.error.ResponseBuilder;
import com.app.interfaces.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;

public class ImageUtils {

    // Largest power of two that does not exceed the smaller of the two size ratios.
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        final double widthRatio = (double) width / reqWidth;
        final double heightRatio = (double) height / reqHeight;
        final double ratio = Math.min(widthRatio, heightRatio);

        // Example: a 4000x3000 image for a 1000x1000 target gives ratios 4 and 3, so the minimum
        // is 3. n doubles from 1 to 2 and stops because 4 exceeds 3, so 2 is returned. Any ratio
        // below 2 yields 1, meaning no subsampling.
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }

        return (int) n;
    }


    /**
     * Computes one dimension: goalA is matched against actual, while goalB and actualMinor
     * describe the other axis, and decodeScaledBitmap calls it twice with the roles swapped. A
     * zero goal means that side is unconstrained. Example: a 1600x1200 image with a 400x0 goal
     * gives a width of 400 because goalB is 0. The height call takes the goalA==0 branch and gives
     * 1200*400/1600 = 300.
     */
    private static int computeScaledSize(final int goalA, final int goalB,
                                         final int actual, final int actualMinor,
                                         final ImageView.ScaleType scaleType) {
        if (goalA == 0 && goalB == 0) {
            return actual;
        }
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            if (goalA == 0) {
                return actual;
            }
            return goalA;
        }
        if (goalA == 0) {
            return (int) (actual * ((double) goalB / actualMinor));
        }
        if (goalB == 0) {
            return goalA;
        }
        final double actualToMinorRatio = (double) actualMinor / actual;
        // CENTER_CROP grows the side so the image covers the box; other scale types shrink it so
        // it fits inside. For 1600x1200 into 400x400, crop gives 533x400 (the height at width 400
        // would be 300, short of 400), while fit gives 400x300.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            final double heightIfWidthIsGoal = goalA * actualToMinorRatio;
            return heightIfWidthIsGoal < goalB ? (int) (goalB / actualToMinorRatio) : goalA;
        } else {
            final double heightIfWidthIsGoal = goalA * actualToMinorRatio;
            return heightIfWidthIsGoal > goalB ? (int) (goalB / actualToMinorRatio) : goalA;
        }
    }

    /**
     * The cache directory is the URL taken as a path under the app cache directory, capped at
     * maxSize bytes.
     */
    public static Cache createCacheEntry(Context context, int maxSize, String url) {
        return new Cache(getCacheFile(context, url), maxSize);
    }

    /**
     * Mutates decodeOptions: inJustDecodeBounds and inSampleSize stay set after the call, so
     * callers pass fresh options, as decodeBitmap does. A null bitmap from any decode becomes a
     * failed Result carrying a parse error.
     */
    public static Result<Bitmap> decodeScaledBitmap(Response response, int maxWidth, int maxHeight,
                                             Bitmap.Config decodeConfig, BitmapFactory.Options decodeOptions, ImageView.ScaleType scaleType) {
        Bitmap bitmap = null;
        byte[] data = new byte[0];
        try {
            // The whole body is buffered because the bytes are decoded twice. If reading fails,
            // data stays empty, the decode returns null and the result is a parse error.
            data = Okio.buffer(response.body().source()).readByteArray();
        }catch (IOException e){
            e.printStackTrace();
        }
        if ((maxWidth == 0) && (maxHeight == 0)) {
            decodeOptions.inPreferredConfig = decodeConfig;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        } else {
            // This first pass fills only outWidth and outHeight and allocates no pixels.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;

            int desiredWidth = computeScaledSize(maxWidth, maxHeight, actualWidth, actualHeight, scaleType);
            int desiredHeight = computeScaledSize(maxHeight, maxWidth, actualHeight, actualWidth, scaleType);

            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inSampleSize =
                    calculateInSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap tempBitmap =
                    BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);

            // Subsampling divides only by a power of two at or below the size ratio, so the
            // decoded bitmap can still exceed the target. It is then scaled to the exact target
            // and the intermediate bitmap is recycled.
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth || tempBitmap.getHeight() > desiredHeight)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }
        if (bitmap == null) {
            ResponseBuilder builder = new ResponseBuilder(response);
            return Result.failed(markParseError(builder));
        } else {
            return Result.success(bitmap);
        }

    }

    public static Result<Bitmap> decodeBitmap(Response response, int maxWidth, int maxHeight,
                                              Bitmap.Config decodeConfig, ImageView.ScaleType scaleType) {
        return decodeScaledBitmap(response, maxWidth, maxHeight, decodeConfig, new BitmapFactory.Options(), scaleType);
    }


    public static ResponseBuilder markConnectionError(ResponseBuilder builder) {
        builder.setErrorDetail("connectionError");
        builder.setErrorCode(0);
        return builder;
    }

    /**
     * Starts from the builder returned by parseNetworkError, which may differ from the one passed
     * in, then sets the given code and the responseFromServerError detail on it.
     */
    public static ResponseBuilder applyServerError(ResponseBuilder builder, NetworkResponse networkResponse, int code) {
        ResponseBuilder newBuilder = networkResponse.parseNetworkError(builder);
        newBuilder.setErrorCode(code);
        newBuilder.setErrorDetail("responseFromServerError");
        return newBuilder;
    }

    public static File getCacheFile(Context context, String url) {
        return new File(context.getCacheDir(), url);
    }

    /**
     * The type is looked up from the URL through the JDK file-name map; unknown types fall back to
     * application/octet-stream.
     */
    public static String guessMimeType(String url) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(url);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Creates the directory if it is missing and copies the body in 2048-byte chunks. Both streams
     * are closed in finally, and close errors are printed rather than thrown, so only open, read
     * or write failures reach the caller.
     */
    public static void writeResponseToFile(Response response,String path, String fileName)
            throws IOException {
        int BUFFER_SIZE = 2048;

        InputStream in = null;
        FileOutputStream out = null;

        try {
            in = response.body().byteStream();
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File outputFile = new File(directory,fileName);
            out = new FileOutputStream(outputFile);

            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            out.flush();

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void notifyProgress(final ProgressListener progressListener,
                               final long bytesRead, final long contentLength,
                               final long speed, final boolean done) {
        // Runs the listener on the callback executor instead of the calling thread. A null
        // listener is checked inside the task and skipped.
        AppExecutors.getInstance().getExecutorSupplier().getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if(progressListener != null){
                    progressListener.onProgress(bytesRead, contentLength, speed, done);
                }
            }
        });
    }

    public static ResponseBuilder markParseError(ResponseBuilder builder) {
        builder.setErrorCode(0);
        builder.setErrorDetail("parseError");
        return builder;
    }


}
