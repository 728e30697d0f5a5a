/*
 * Value object for one asset path entry, holding an id, a name, an asset count, a type integer and
 * an isAll flag. It also has a modifiedDate. equals, hashCode and toString all read the same six
 * fields.
 */
package photo.assets;

import kotlin.jvm.internal.Intrinsics;


public final class AssetPathEntity {
    public final int assetCount;
    public final String pathId;
    public final String pathName;
    /**
     * The only mutable field, and it starts as null. Because equals and hashCode include it,
     * assigning it changes the hash of an object already stored in a hash-based collection.
     */
    public Long modifiedDate;
    public final boolean isAll;
    public final int typeInt;

    public AssetPathEntity(int assetCount, int typeInt, int mask, String id, String name, boolean isAll) {
        // Bit 16 of mask forces isAll to false whatever value was passed: mask 16 with isAll true
        // still stores false, while mask 0 keeps true. No other mask bit has any effect.
        if ((mask & 16) != 0) {
            isAll = false;
        }
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.pathId = id;
        this.pathName = name;
        this.assetCount = assetCount;
        this.typeInt = typeInt;
        this.isAll = isAll;
        this.modifiedDate = null;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // The identity case returns true at once. Otherwise the fields are compared in turn, and
        // the first mismatch returns false.
        if (this != obj) {
            if (!(obj instanceof AssetPathEntity)) {
                return false;
            }
            AssetPathEntity assetPathEntity = (AssetPathEntity) obj;
            if (!Intrinsics.areEqual(this.pathId, assetPathEntity.pathId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.pathName, assetPathEntity.pathName)) {
                return false;
            }
            if (this.assetCount != assetPathEntity.assetCount) {
                return false;
            }
            if (this.typeInt != assetPathEntity.typeInt) {
                return false;
            }
            if (this.isAll != assetPathEntity.isAll) {
                return false;
            }
            if (!Intrinsics.areEqual(this.modifiedDate, assetPathEntity.modifiedDate)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hash = (Boolean.hashCode(this.isAll) + ((Integer.hashCode(this.typeInt) + ((Integer.hashCode(this.assetCount) + ((this.pathName.hashCode() + this.pathId.hashCode() * 31) * 31)) * 31)) * 31)) * 31;
        Long modified = this.modifiedDate;
        return hash + (modified == null ? 0 : modified.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AssetPathEntity(id=");
        sb.append(this.pathId);
        sb.append(", name=");
        sb.append(this.pathName);
        sb.append(", assetCount=");
        sb.append(this.assetCount);
        sb.append(", typeInt=");
        sb.append(this.typeInt);
        sb.append(", isAll=");
        sb.append(this.isAll);
        sb.append(", modifiedDate=");
        sb.append(this.modifiedDate);
        sb.append(')');
        return sb.toString();
    }
}
