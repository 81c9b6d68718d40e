/*
 * Stand-in for MultiImageSelector's MultiImageSelectorActivity, which no registry serves. Written
 * from the app's callers (they read data.getStringArrayListExtra(EXTRA_RESULT) and crop the first
 * path with uCrop): an activity with no content of its own that fires the platform's picker (ACTION_GET_CONTENT,
 * image/*), copies the picked content to a file in getCacheDir() and finishes with RESULT_OK and an
 * EXTRA_RESULT list holding that file's path; RESULT_CANCELED when nothing was picked, no picker
 * exists or the copy failed.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        String path = null;
        if (resultCode == RESULT_OK && uri != null) {
            path = copyToCache(uri);
        }
        if (path != null) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Copies the picked image into cache/multi_image_selector; null when it can't be read. */
    private String copyToCache(Uri uri) {
        File dir = new File(getCacheDir(), "multi_image_selector");
        dir.mkdirs();
        File out = new File(dir, "pick-" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("no content for " + uri);
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            out.delete();
            return null;
        }
    }
}
