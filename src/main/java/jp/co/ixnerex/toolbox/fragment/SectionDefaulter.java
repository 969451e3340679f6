/*
 * Static helper that gives a MutableSection the AutoSections marker as its section name. That
 * marker is the value SectionRegistry's initial entry is built from.
 */
package jp.co.ixnerex.toolbox.fragment;

import jp.co.ixnerex.toolbox.fragment.Sections.AutoSections;
import jp.co.ixnerex.toolbox.fragment.Sections.MutableSection;

import scala.aw;

public abstract class SectionDefaulter {

  public static void applyDefault(final MutableSection section) {
    aw sectionName = AutoSections.MODULE$.marker;
    section.setSectionName(sectionName);
  }
}
