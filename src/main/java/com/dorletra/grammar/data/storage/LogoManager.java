/*
 * Supplies a logo image to a callback in two steps: first any copy cached in app-private storage
 * under "custom-logo", then a freshly downloaded one. A download that decodes to a bitmap is
 * written over the cache before it is delivered. Network results are posted to the main looper, so
 * the listener runs on the UI thread. A caller can therefore get two callbacks for one request: a
 * cached onSuccess, then either a second onSuccess or an onFailure. reset deletes the cached file,
 * so the next request can only be answered by the download.
 */
package com.dorletra.grammar.data.storage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.dorletra.grammar.Application;
import com.dorletra.grammar.Constants;
import com.dorletra.grammar.R;
import com.dorletra.grammar.data.http.ImageDownloadService;
import com.dorletra.grammar.util.Resources;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * Handles retrieving and storing the client custom logo
 */
public enum LogoManager {

    INSTANCE;

    private final String LOG_TAG = LogoManager.class.getSimpleName();
    /**
     * Bound to the main looper; both download callbacks post through it, so decoding, saving and
     * the listener calls all happen on the UI thread.
     */
    final Handler mainHandler = new Handler(Application.getContext().getMainLooper());
    private final String LOGO_URL = Application.decorateUrlWithAppId(Constants.HTTP_BASE_URL + Constants.HTTP_CUSTOM_LOGO_PATH);
    private final String CUSTOM_LOGO_NAME = "custom-logo";

    /**
     * Receives client's custom logo
     *
     * @param onCustomLogoResult Callback returning the custom logo
     */
    public void getCustomLogo(final OnCustomLogoResult onCustomLogoResult) {

        Drawable customLogoDrawable;

        // Return the cached custom logo (if it exists)
        if ((customLogoDrawable = getCustomLogo()) != null) {
            onCustomLogoResult.onSuccess(customLogoDrawable);
        }

        // Attempt to retrieve new logo from the server
        ImageDownloadService.downloadImage(
                LOGO_URL,
                new ImageDownloadService.OnImageDownloadResponse() {

                    @Override
                    public void onResponse(final Response response, final byte[] bytes) {

                        mainHandler.post(new Runnable() {

                            @Override
                            public void run() {

                                Drawable logoDrawable = Resources.INSTANCE.bytesToDrawable(bytes);
                                // Only bytes that decode to a bitmap are saved and reported as
                                // success; otherwise the cached file is left untouched and
                                // onFailure is sent.
                                if (((BitmapDrawable) logoDrawable).getBitmap() != null) {
                                    saveCustomLogo(bytes);
                                    onCustomLogoResult.onSuccess(
                                            Resources.INSTANCE.bytesToDrawable(bytes)
                                    );
                                } else {
                                    onCustomLogoResult.onFailure();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {

                        mainHandler.post(new Runnable() {

                            @Override
                            public void run() {

                                onCustomLogoResult.onFailure();
                            }
                        });
                    }
                }
        );
    }

    public boolean reset() {

        // Returns false when no cached logo file exists.
        return Application.getContext().deleteFile(CUSTOM_LOGO_NAME);
    }

    /**
     * Returns true only when both the write and the close complete; any IOException gives false.
     */
    private boolean saveCustomLogo(byte[] bytes) {

        boolean saveSuccess = false;

        try {
            BufferedOutputStream outputStream = new BufferedOutputStream(
                    Application.getContext().openFileOutput(
                            CUSTOM_LOGO_NAME,
                            Context.MODE_PRIVATE)
            );
            // The finally block closes the stream even when the write throws, before the exception
            // reaches the outer catch.
            try {
                outputStream.write(bytes);
            } finally {
                outputStream.close();
            }

            saveSuccess = true;

        } catch (IOException ex) {
            // Silently return false
        }

        return saveSuccess;
    }

    /**
     * On first run the file is missing, so openFileInput throws FileNotFoundException (an
     * IOException), which is caught and yields null, meaning no cached callback.
     */
    private Drawable getCustomLogo() {

        Drawable logoDrawable = null;
        BufferedInputStream inputStream;
        try {
            inputStream = new BufferedInputStream(
                    Application.getContext().openFileInput(CUSTOM_LOGO_NAME)
            );

            // Convert the stream to bitmap Drawable
            logoDrawable = Resources.INSTANCE.streamToDrawable(inputStream);

            inputStream.close();

        } catch (IOException ex) {

            // Silently return null
            logoDrawable = null;
        }

        return logoDrawable;
    }

    private Drawable getDefaultLogo() {

        return Application.getContext().getResources().getDrawable(R.drawable.dorletra_logo);
    }

    /**
     * onSuccess may be called more than once per request, first with the cached logo and then with
     * the downloaded one.
     */
    public interface OnCustomLogoResult {

        public void onSuccess(Drawable drawable);
        public void onFailure();
    }
}
