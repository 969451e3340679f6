/*
 * Supplies a fresh default ProjectionOptions from ProjectionOptionsFactory each time apply() runs;
 * PlayerIntents uses it while building a player intent.
 */
package jp.co.ixnerex.toaster.controller;

import jp.co.ixnerex.toaster.download.metadata.ProjectionOptionsFactory;

import scala.ar;

public final class DefaultDownloadSupplier extends scala.e.a_2 implements ar {
    @Override
    public Object apply() {
        return ProjectionOptionsFactory.createDefault();
    }
}
