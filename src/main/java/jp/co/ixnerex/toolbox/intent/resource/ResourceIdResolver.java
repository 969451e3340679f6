/*
 * Looks up resource ids by name in a fixed Resources, package and resource type. system() starts
 * from the system Resources and the "android" package with no type, withType returns a copy with
 * another type, and resolveId passes name, type and package to Resources.getIdentifier. Instances
 * act as values: equals compares all three fields, and the product members expose them in the
 * order resources, packageName, typeName.
 */
package jp.co.ixnerex.toolbox.intent.resource;

import android.content.res.Resources;

import scala.ak;
import scala.ar;
import scala.collection.aw;

public final class ResourceIdResolver implements ak, ar {

    private final Resources                            resources;
    private final String                               packageName;
    /**
     * Null when built by system(); getIdentifier then needs the type inside the name, in the form
     * "string/cancel".
     */
    private final String                               typeName;

    private ResourceIdResolver(final Resources resources, final String packageName, final String typeName) {
        this.resources = resources;
        this.packageName = packageName;
        this.typeName = typeName;
    }

    public static ResourceIdResolver system() {
        // Makes sure the companion object is initialized.
        ResourceIdResolverCompanion.MODULE$.getClass();
        return of(Resources.getSystem(), "android", null);
    }

    private static ResourceIdResolver of(final Resources resources, final String packageName, final String typeName) {
        return new ResourceIdResolver(resources, packageName, typeName);
    }

    public final int resolveId(final String name) {
        // Returns 0 when no matching resource exists. Example:
        // system().withType("string").resolveId("cancel") calls getIdentifier("cancel", "string",
        // "android").
        return resources.getIdentifier(name, typeName, packageName);
    }

    public final ResourceIdResolver withType(final String type) {
        // Keeps the same resources and package and builds a new instance, leaving this one
        // unchanged.
        return of(resources, packageName, type);
    }

    @Override
    public boolean canEqual(final Object that) {
        return (that instanceof ResourceIdResolver);
    }

    @Override
    public boolean equals(final Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof ResourceIdResolver)) {
            return false;
        }
        final ResourceIdResolver other = (ResourceIdResolver) that;
        return
        ((this.resources == null) ? (other.resources == null) : this.resources.equals(other.resources)) &&
        ((this.packageName == null) ? (other.packageName == null) : this.packageName.equals(other.packageName)) &&
        ((this.typeName == null) ? (other.typeName == null) : this.typeName.equals(other.typeName)) &&
        other.canEqual(this);
    }

    @Override
    public int hashCode() { return scala.e.ak.b(this); }
    @Override
    public int productArity() { return 3; }
    @Override
    public Object productElement(final int index) {
        Object result;
        switch (index) {
            case 0:
                result = ResourceIdResolver.this.resources;
                break;
            case 1:
                result = ResourceIdResolver.this.packageName;
                break;
            case 2:
                result = ResourceIdResolver.this.typeName;
                break;
            default:
                // Any index other than 0, 1 or 2 throws with the index as its message, in line
                // with productArity returning 3.
                throw new IndexOutOfBoundsException(Integer.valueOf(index).toString());
        }
        return result;
    }
    @Override
    public aw<Object> productIterator() { return scala.e.ak.c(this); }
    @Override
    public String productPrefix() { return "ResourceIdResolver"; }
    @Override
    public String toString() { return scala.e.ak.a(this); }

}
