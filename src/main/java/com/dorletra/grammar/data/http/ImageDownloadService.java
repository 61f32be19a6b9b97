/*
 * Downloads an image over the shared OkHttp client and hands the result to a two-method listener
 * on the main thread. The whole body is read into a byte array on OkHttp's background thread
 * before posting, so the listener never reads the network stream. A network failure, an error
 * while reading the body and an empty body all go to onFailure. Only a non-empty body reaches
 * onResponse, whatever its HTTP status.
 */
package com.dorletra.grammar.data.http;

import android.os.Handler;

import com.dorletra.grammar.Application;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class ImageDownloadService {
    private static String LOG_TAG = "ImageDownloadService";

    public interface OnImageDownloadResponse {
        void onFailure(Request request, IOException e);

        void onResponse(Response response, byte[] imageBytes);
    }

    public static void downloadImage(String imageUrl, final OnImageDownloadResponse onImageDownloadResponse) {
        //noinspection ConstantConditions
        final Handler mainHandler = new Handler(Application.getContext().getMainLooper());
        OkHttpClient client = Application.getOkHttpClient();

        // Final so the same request can be handed to the listener's onFailure from the posted
        // runnable.
        final Request request = new Request.Builder().url(imageUrl).build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Request request, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onImageDownloadResponse.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                byte[] bytes = null;
                // Holds a body-read error for the listener; it stays null when the read succeeds
                // but returns no bytes.
                IOException ioException = null;

                try {
                    bytes = response.body().bytes();
                } catch (IOException e) {
                    ioException = e;
                    e.printStackTrace();
                }

                final byte[] finalBytes = bytes;
                final IOException finalIoException = ioException;

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The status code is not checked: a 404 with an HTML body reaches
                        // onResponse, while a 200 with a 0-byte body goes to onFailure.
                        if (finalBytes != null && finalBytes.length > 0) {
                            onImageDownloadResponse.onResponse(response, finalBytes);
                        } else {
                            // The exception passed here is null when the body was read without
                            // error but was empty.
                            onImageDownloadResponse.onFailure(request, finalIoException);
                        }
                    }
                });
            }
        });
    }
}
