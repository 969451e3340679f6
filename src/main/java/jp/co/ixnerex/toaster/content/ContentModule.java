/*
 * Creates one instance when the class loads and stores it in MODULE$ through the private
 * constructor; getDownloader returns the factory's default projection options on every call.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.download.metadata.ProjectionOptions;
import jp.co.ixnerex.toaster.download.metadata.ProjectionOptionsFactory;

public final class ContentModule {
    static {
        new ContentModule();
    }

    private ContentModule() {
        MODULE$ = this;
    }
    public static ContentModule MODULE$;
    public static ProjectionOptions getDownloader() {
        return ProjectionOptionsFactory.createDefault();
    }
}
