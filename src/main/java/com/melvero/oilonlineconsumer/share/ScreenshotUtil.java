/*
 * Captures an image view and a text view as they are currently drawn, stacks them vertically on a
 * white bitmap and writes it as a PNG to one fixed path. getBitmapByView sizes the bitmap,
 * drawView paints each view at its vertical offset, and save writes the file, replacing any
 * earlier screenshot.
 */
package com.melvero.oilonlineconsumer.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截图分享：把图片和文字两个控件上下拼成一张图，存到 filePath
 */
public class ScreenshotUtil {

    /** 截图保存路径，分享时直接取这个路径 */
    public static String filePath = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "oilonlineScreenshot" + File.separator + "screenshot.png";

    /**
     * 截取 imageView 和 textView 的当前画面，上下拼接后保存
     *
     * @return 是否保存成功
     */
    public static boolean getBitmapByView(Activity activity, ImageView imageView, TextView textView) {
        // The width takes the wider view and the height adds both together. For example, a 720x400
        // image and a 600x120 text view give a 720x520 bitmap.
        int width = Math.max(imageView.getWidth(), textView.getWidth());
        int height = imageView.getHeight() + textView.getHeight();
        // Views that are not yet laid out report zero size, so nothing is drawn, nothing is saved
        // and the method returns false.
        if (width <= 0 || height <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill keeps the strip beside the narrower view, and any transparent pixels,
        // from staying transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        drawView(canvas, imageView, 0);
        // Offsetting by the image height places the text directly below the image.
        drawView(canvas, textView, imageView.getHeight());
        boolean saved = save(bitmap);
        // The bitmap is freed once the file is written, since only the saved file is used
        // afterwards.
        bitmap.recycle();
        return saved;
    }

    private static void drawView(Canvas canvas, View view, int top) {
        // A zero-size view is skipped and leaves a white gap only if the other view's offset
        // reserved space for it.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        // save and restore undo the translation so that each drawView call starts from the canvas
        // origin.
        canvas.save();
        canvas.translate(0, top);
        view.draw(canvas);
        canvas.restore();
    }

    private static boolean save(Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            File file = new File(filePath);
            File dir = file.getParentFile();
            // Creates the folder on first use. If it still does not exist, opening the stream
            // throws and the catch returns false.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Opening the stream truncates the file, so each call overwrites the previous
            // screenshot.
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return compressed;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
