/*
 * Checks the payment-code screen with real pixels: the QR image is decoded with ZXing and compared
 * with the seller and shop payload, and the JPEG that the save button writes to external storage
 * is decoded the same way. The sound menu, its settings dialog and the link to business records
 * are exercised on the same screen. Native graphics mode makes bitmaps hold drawn pixels, which
 * decoding needs.
 */
package com.garvonor.merchant.fywl.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.AllBusinessActivity;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.ui.activities.RefunCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real pixels (native graphics): the code is read back and the saved JPEG is decoded. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest extends ServerTestBase {
    /**
     * The payload joins the seller id "20001", the same id home passes as seller_id, and the shop
     * name.
     */
    private static final String PAYLOAD = "fywl://fywlPay/?20001&阳光便利店";

    private static String read(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // getPixels copies ARGB pixels row by row with a stride of w; HybridBinarizer turns them
        // to black and white and QRCodeReader throws NotFoundException if no code is found.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }

    @Test
    public void qrCodeCarriesSellerAndShopAndSaves() throws Exception {
        MainActivity main = HomeTest.home(ACCOUNT);
        clickText(main.getWindow().getDecorView(), "收款码");
        RefunCodeActivity code = launch(assertOpens(RefunCodeActivity.class, main));
        ImageView image = code.findViewById(R.id.iv_code);
        // The image is set after the reply arrives, so it is waited for.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(PAYLOAD, read(((BitmapDrawable) image.getDrawable()).getBitmap()));

        // "保存图片" writes the picture, and the gallery gets it (its provider is not here: a stream stands in)
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Writes to the media store URI with id "1" land in this stream, so a non-empty stream
        // later shows the gallery copy was written.
        shadowOf(code.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        clickText(code.getWindow().getDecorView(), "保存图片");
        assertEquals("保存图片成功", waitForToast());
        // Exactly one file is expected in the folder, so a file from another save would fail the
        // count.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "zxincode").listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // Decoding the lossy JPEG proves the saved picture still reads as the same payload.
        assertEquals(PAYLOAD, read(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)));
        assertTrue(gallery.size() > 0);

        // the sound menu: its one entry brings up the dialog that leads to the settings
        code.findViewById(R.id.iv_right).performClick();
        PopupWindow menu = shadowOf(code.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        TextView entry = menu.getContentView().findViewById(R.id.tv_sound);
        assertEquals("打开或关闭收款提示音", entry.getText().toString());
        entry.performClick();
        // The tap closes the menu before the dialog shows.
        assertFalse(menu.isShowing());
        assertEquals("请您去系统设置里修改通知声音",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The payment-code screen has its own link to business records.
        clickText(code.getWindow().getDecorView(), "营业记录");
        assertOpens(AllBusinessActivity.class, code);
    }
}
