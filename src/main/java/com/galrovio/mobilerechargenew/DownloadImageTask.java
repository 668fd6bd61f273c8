/*
 * Loads a bitmap from the URL held in an ImageView's tag, shows it in that view and saves a JPEG
 * copy under external storage. doInBackground reads the tag, downloads and decodes off the UI
 * thread, and keeps the view and file name in fields that onPostExecute then uses. When no bitmap
 * results, the view gets the edtphoto drawable instead. Because an AsyncTask runs only once, each
 * instance serves one view.
 */
package com.galrovio.mobilerechargenew;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class DownloadImageTask extends AsyncTask<ImageView, Void, Bitmap> {

    ImageView imageView = null;
    String imgnm = "";

    @Override
    protected Bitmap doInBackground(ImageView... imageViews) {
        String url = "";
        this.imageView = imageViews[0];
        url = (String) imageView.getTag();
        return loadImageFromURL(url);
    }

    private Bitmap loadImageFromURL(String imgurl) {
        // Keeps the text from the last '/' onward, slash included: ".../a/b.png" gives "/b.png".
        // new File(dir, "/b.png") still resolves inside dir. A URL with no '/' makes substring(-1)
        // throw, before the try block.
        imgnm = imgurl.substring(imgurl.lastIndexOf("/"));
        System.out.println("imgurl==" + imgurl);
        System.out.println("imgurl==" + imgurl);
        String eurl = URLDecoder.decode(imgurl);
        System.out.println("imgurl decode==" + eurl);
        try {
            URL url = new URL(imgurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            // decodeStream returns null when the bytes are not an image, and onPostExecute handles
            // that the same way as a failed download.
            return BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            System.out.println("img size=" + result.getWidth() + "x" + result.getHeight());
            imageView.setImageBitmap(result);
            // mkdir creates only the last path component, so the two folders are made one level at
            // a time; a folder that already exists is left as it is.
            boolean sdPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdPresent) {
                String fldr = Environment.getExternalStorageDirectory().toString();
                new File(fldr + "/" + "PayAppRecharge").mkdir();
                fldr = Environment.getExternalStorageDirectory().toString() + "/" + "PayAppRecharge";
                new File(fldr + "/" + "DownloadImages").mkdir();

                fldr = Environment.getExternalStorageDirectory().toString() + "/" + "PayAppRecharge/DownloadImages";
                String fname = imgnm;
                File file = new File(fldr, fname);
                // A file with the same name is replaced, so images whose URLs end in the same
                // segment overwrite each other.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // Re-encoded as JPEG at quality 90, whatever the source format, and saved
                    // under the original name.
                    result.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            imageView.setImageResource(R.drawable.edtphoto);
        }
    }
}
