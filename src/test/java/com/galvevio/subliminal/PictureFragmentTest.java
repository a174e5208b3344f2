/*
 * Runs PictureFragment against a test ContentProvider registered under MediaStore.AUTHORITY, so
 * the fragment's query for a picked Uri ending in N returns the path of N.png in a temporary
 * folder. Each PNG is written with a different width, which lets the test tell which file a list
 * row decoded. Native graphics mode makes the PNGs real encoded images, so a decoded bitmap keeps
 * the written width.
 */
package com.galvevio.subliminal;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.galvevio.util.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The gallery's part: answers the DATA column with the file named by the Uri's last segment. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself from the class; the test sets it
         * before registering the provider.
         */
        static File dir;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Always one row, whatever projection or selection is passed.
            cursor.addRow(new Object[]{new File(dir, uri.getLastPathSegment() + ".png").getPath()});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Clicks the add button, checks that the request is an ACTION_PICK on the external images Uri,
     * then replies through Robolectric as the picker would; a null name sends no result Intent.
     */
    private static void pick(MainActivity activity, View page, int resultCode, String name) {
        page.findViewById(R.id.iv_text).performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        Intent result = name == null ? null
                : new Intent().setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(name).build());
        shadowOf(activity).receiveResult(request.intent, resultCode, result);
        // Idling lets the rebuilt list lay out its rows before they are counted.
        MainActivityTest.idle();
    }

    private static Bitmap shown(RecyclerView list, int row) {
        ImageView image = (ImageView) list.getChildAt(row).findViewById(R.id.iv_image);
        // Casting to BitmapDrawable fails the test if the row shows anything but a decoded bitmap.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    public static void writePng(File file, int width) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the width varies between files, so a decoded width names its source file.
            Bitmap.createBitmap(width, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void addsPickedPicturesListsThemDecodedAndDeletesOne() throws Exception {
        Gallery.dir = folder.getRoot();
        writePng(folder.newFile("1.png"), 5);
        writePng(folder.newFile("2.png"), 7);
        // Registered before the activity starts, so the fragment's content resolver finds it under
        // the MediaStore authority.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        MainActivity activity = MainActivityTest.launch();
        // Dismisses the help dialog that the first launch shows.
        ShadowDialog.getLatestDialog().dismiss();
        View page = TextFragmentTest.page(activity, PictureFragment.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rvFeed);
        DbController dbController = new DbController(activity);

        pick(activity, page, Activity.RESULT_OK, "1");
        pick(activity, page, Activity.RESULT_OK, "2");
        // A cancelled pick with no data must add no third row.
        pick(activity, page, Activity.RESULT_CANCELED, null);
        assertEquals(2, dbController.getSubliminal(Constant.MSG_TYPE_IMAGE).size());
        assertEquals(new File(folder.getRoot(), "2.png").getPath(),
                dbController.getSubliminal(Constant.MSG_TYPE_IMAGE).get(1).get_data());
        assertEquals(2, list.getChildCount());
        assertEquals(5, shown(list, 0).getWidth());
        assertEquals(7, shown(list, 1).getWidth());

        // Deleting the first row must leave the picture 7 wide as the only row, which shows that
        // the delete hit the right index and that the rebuilt list rebinds positions.
        list.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        MainActivityTest.idle();
        assertEquals(1, dbController.getSubliminal(Constant.MSG_TYPE_IMAGE).size());
        assertEquals(1, list.getChildCount());
        assertNotNull(shown(list, 0));
        assertEquals(7, shown(list, 0).getWidth());
    }
}
