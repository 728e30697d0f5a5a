/*
 * Robolectric tests for the photo library's entities: which MediaStore collection an asset's URI
 * points at, how assets and paths compare, the numeric permission value, and the labels the
 * formatter builds.
 */
package photo.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;

import app.audio.LabelFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sorting.SortOrder;

@RunWith(RobolectricTestRunner.class)
public class MediaEntitiesTest {
    private static AssetEntity asset(int type, String relativePath) {
        // Every asset shares id 42 and the other fields; only the media type and relative path
        // change between calls.
        return new AssetEntity(42, "/sdcard/DCIM/a.jpg", 0, 1, 2, 3, type, "a.jpg", 4, 90, false, false, relativePath, "image/jpeg");
    }

    @Test
    public void assetsPointAtTheirMediaStoreCollection() {
        // Type 1 maps to images, 2 to video, 3 to audio, and any other type, here 4, to the
        // generic file collection.
        assertEquals("content://media/external/images/media/42", asset(1, null).getContentUri().toString());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/42", asset(2, null).getContentUri().toString());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/42", asset(3, null).getContentUri().toString());
        assertEquals("content://media/external/file/42", asset(4, null).getContentUri().toString());

        // From Android Q on (SDK 35 here) the directory is the relative path.
        assertEquals("DCIM/", asset(1, "DCIM/").directory);
        // Equality and hash include the relative path; latitude and longitude are not passed in,
        // so toString shows them as null.
        assertEquals(asset(1, null), asset(1, null));
        assertEquals(asset(1, null).hashCode(), asset(1, null).hashCode());
        assertNotEquals(asset(1, null), asset(1, "DCIM/"));
        assertTrue(asset(1, null).toString().contains("lat=null, lng=null, androidQRelativePath=null"));
    }

    @Test
    public void pathsPermissionsAndLabels() {
        // As these two cases show, 0 in the third argument makes the path isAll and 16 does not.
        assertFalse(new AssetPathEntity(1, 1, 16, "id", "All", true).isAll);
        assertTrue(new AssetPathEntity(1, 1, 0, "id", "All", true).isAll);
        AssetPathEntity path = new AssetPathEntity(1, 1, 0, "id", "All", true);
        assertEquals(path, new AssetPathEntity(1, 1, 0, "id", "All", true));
        // modifiedDate can be set after construction and takes part in equality.
        path.modifiedDate = 5L;
        assertNotEquals(path, new AssetPathEntity(1, 1, 0, "id", "All", true));
        assertEquals(2, PermissionState.Denied.rawValue);

        // Formatter 1 turns a descending title order into "title desc"; formatter 2 turns media
        // type 1 into a selection clause.
        assertEquals("title desc", new LabelFormatter(1).invoke(new SortOrder("title", false)));
        assertEquals("media_type = 1", new LabelFormatter(2).invoke(1));
    }
}
