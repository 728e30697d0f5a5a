/*
 * Immutable record of one media asset's metadata, filled from the constructor arguments. The
 * constructor also derives a directory, taken from either the path or the relative path depending
 * on the MediaStoreUtils Android Q flag. equals and hashCode cover the same fourteen constructor
 * fields in the same order and leave out directory, which is derived from fields they already
 * compare. getContentUri combines type and assetId into a MediaStore content Uri. toString prints
 * the fields plus fixed null lat and lng entries.
 */
package photo.assets;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;


import java.io.File;

import media.MediaStoreUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AssetEntity {
    public final long assetId;
    public final long createDt;
    public final long duration;
    public final int height;
    public final String mimeType;
    public final String path;
    public final int type;
    public final int width;

    public AssetEntity(long id, String path, long duration, long createDt, int width, int height, int type, String displayName, long modifiedDate, int orientation, boolean isFavorite, boolean isTrashed, String androidQRelativePath, String mimeType) {
        this.assetId = id;
        this.path = path;
        this.duration = duration;
        this.createDt = createDt;
        this.width = width;
        this.height = height;
        this.type = type;
        this.displayName = displayName;
        this.modifiedDate = modifiedDate;
        this.orientation = orientation;
        this.isFavorite = isFavorite;
        this.isTrashed = isTrashed;
        this.androidQRelativePath = androidQRelativePath;
        this.mimeType = mimeType;
        MediaStoreUtils.companion.getClass();
        // Below Android Q the directory is the parent of the file path, so "/a/b/c.jpg" gives
        // "/a/b" and a bare name with no separator gives null. From Q on it is
        // androidQRelativePath unchanged, which may itself be null.
        this.directory = !MediaStoreUtils.Companion.isAboveAndroidQ ? new File(path).getParent() : androidQRelativePath;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AssetEntity)) {
            return false;
        }
        AssetEntity assetEntity = (AssetEntity) obj;
        // path, displayName and mimeType are dereferenced on this side, so a null in any of them
        // throws here. androidQRelativePath goes through Intrinsics.areEqual instead, and hashCode
        // shows it may be null.
        return this.assetId == assetEntity.assetId && this.path.equals(assetEntity.path) && this.duration == assetEntity.duration && this.createDt == assetEntity.createDt && this.width == assetEntity.width && this.height == assetEntity.height && this.type == assetEntity.type && this.displayName.equals(assetEntity.displayName) && this.modifiedDate == assetEntity.modifiedDate && this.orientation == assetEntity.orientation && this.isFavorite == assetEntity.isFavorite && this.isTrashed == assetEntity.isTrashed && Intrinsics.areEqual(this.androidQRelativePath, assetEntity.androidQRelativePath) && this.mimeType.equals(assetEntity.mimeType);
    }

    public final Uri getContentUri() {
        Uri uri;
        int type = this.type;
        // 1 = image, 2 = video, 3 = audio, anything else = all files
        int mediaKind = 1;
        if (type != 1) {
            mediaKind = type != 2 ? type != 3 ? 0 : 2 : 3;
        }
        if (mediaKind == 1) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Intrinsics.checkNotNullExpressionValue(uri, "EXTERNAL_CONTENT_URI");
        } else if (mediaKind != 2) {
            if (mediaKind != 3) {
                MediaStoreUtils.companion.getClass();
                // Any type other than 1, 2 or 3, such as 0 or 4, ends up with the collection Uri
                // from MediaStoreUtils.
                uri = MediaStoreUtils.Companion.allUri();
            } else {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Intrinsics.checkNotNullExpressionValue(uri, "EXTERNAL_CONTENT_URI");
            }
        } else {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Intrinsics.checkNotNullExpressionValue(uri, "EXTERNAL_CONTENT_URI");
        }
        // The id becomes the last path segment, so assetId 42 with type 1 yields the images
        // external content Uri followed by "/42".
        Uri withAppendedId = ContentUris.withAppendedId(uri, this.assetId);
        Intrinsics.checkNotNullExpressionValue(withAppendedId, "withAppendedId(...)");
        return withAppendedId;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A 31-multiplier fold over the fields in equals order, starting from assetId. The final
        // factor 29791 is 31 cubed, which gives the same result as folding in two terms that hash
        // to zero between isTrashed and androidQRelativePath.
        int hash = (Boolean.hashCode(this.isTrashed) + ((Boolean.hashCode(this.isFavorite) + ((Integer.hashCode(this.orientation) + ((Long.hashCode(this.modifiedDate) + ((this.displayName.hashCode() + ((Integer.hashCode(this.type) + ((Integer.hashCode(this.height) + ((Integer.hashCode(this.width) + ((Long.hashCode(this.createDt) + ((Long.hashCode(this.duration) + ((this.path.hashCode() + Long.hashCode(this.assetId) * 31) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 29791;
        String relativePath = this.androidQRelativePath;
        // A null androidQRelativePath adds 0, so two entities that are equal with null on both
        // sides still hash alike.
        return this.mimeType.hashCode() + ((hash + (relativePath == null ? 0 : relativePath.hashCode())) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        long id = this.assetId;
        String path = this.path;
        long duration = this.duration;
        long createDt = this.createDt;
        int width = this.width;
        int height = this.height;
        int type = this.type;
        String displayName = this.displayName;
        long modifiedDate = this.modifiedDate;
        int orientation = this.orientation;
        boolean isFavorite = this.isFavorite;
        boolean isTrashed = this.isTrashed;
        String androidQRelativePath = this.androidQRelativePath;
        String mimeType = this.mimeType;
        StringBuilder sb = new StringBuilder();
        sb.append("AssetEntity(id=");
        sb.append(id);
        sb.append(", path=");
        sb.append(path);
        sb.append(", duration=");
        sb.append(duration);
        sb.append(", createDt=");
        sb.append(createDt);
        sb.append(", width=");
        sb.append(width);
        sb.append(", height=");
        sb.append(height);
        sb.append(", type=");
        sb.append(type);
        sb.append(", displayName=");
        sb.append(displayName);
        sb.append(", modifiedDate=");
        sb.append(modifiedDate);
        sb.append(", orientation=");
        sb.append(orientation);
        sb.append(", isFavorite=");
        sb.append(isFavorite);
        sb.append(", isTrashed=");
        sb.append(isTrashed);
        sb.append(", lat=");
        // lat and lng are always printed as null; the class holds no such fields.
        sb.append((Object) null);
        sb.append(", lng=");
        sb.append((Object) null);
        sb.append(", androidQRelativePath=");
        sb.append(androidQRelativePath);
        sb.append(", mimeType=");
        sb.append(mimeType);
        sb.append(")");
        return sb.toString();
    }

    public final String displayName;
    /**
     * Set once in the constructor; equals, hashCode and toString all ignore it.
     */
    public final String directory;
    public final boolean isFavorite;
    public final boolean isTrashed;
    /**
     * May be null, as hashCode allows for; from Android Q on it is also used as directory.
     */
    public final String androidQRelativePath;
    public final long modifiedDate;
    public final int orientation;
}
