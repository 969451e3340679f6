/*
 * Describes one drawer row as four values that DrawerAdapter and DrawerItemBinder read directly: a
 * layout entry, a title, an icon value and a count value. Three subclasses fix the layout:
 * CountedElement for primary rows, TitledElement for secondary rows and SectionElement for
 * headers. The nested factories resolve string resources through a Context before building those
 * rows, and DrawerResources gathers the module singletons that DrawerElements turns into rows.
 * equals and the product members follow the four values in declaration order.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.content.Context;

import jp.co.ixnerex.toaster.content.LibrarySectionEntry;
import jp.co.ixnerex.toaster.download.activity.DownloadTabFragmentEntry;
import jp.co.ixnerex.toaster.navigation.drawer.DrawerAdapter.LayoutEntry;
import jp.co.ixnerex.toaster.navigation.drawer.DrawerAdapter.ViewTypes;
import jp.co.ixnerex.toaster.news.refresh.NewsTab;
import jp.co.ixnerex.toaster.settings.ModuleRegistry;
import jp.co.ixnerex.toaster.browser.HelpTab;
import jp.co.ixnerex.toaster.browser.TabWebsiteSection;
import jp.co.ixnerex.toolbox.fragment.Sections;

import scala.ac;
import scala.ad;
import scala.af;
import scala.ak;
import scala.ar;
import scala.as;
import scala.collection.aw;

/**
 * ドロワーに表示されるアイテムのデータを表します。
 * <p/>
 * レイアウト、表示するテキスト、対応するセクション、そしてアイコンのリソースIDによって構成されます。
 */
public class DrawerListElement implements ak, ar {
    // ********************************************
    // members
    // ********************************************

    final LayoutEntry layout;
    /**
     * Text that DrawerItemBinder writes into the row's TextView; it is empty for the closing
     * header made by createEmpty.
     */
    final String title;
    /**
     * DrawerItemBinder reads this, with ZeroSupplier as fallback, to get the left drawable
     * resource id; CountedElement stores its counter here.
     */
    final ad<Object> count;

    /**
     * Read only by resolveIcon and by the equality and product members.
     */
    private final ad<Object> icon;


    // ********************************************
    // constructor
    // ********************************************

    /**
     * ドロワーの要素を生成します。
     * <p/>
     * この要素は {@link DrawerAdapter#getView}で表示されるリスト要素の表示情報としてはたらきます。
     *
     * @param layout  アイテムのレイアウトです。 {@link ViewTypes} の定数を指定します。
     * @param title   アイテムのタイトルです。
     * @param icon    アイテムに対応するセクションです。
     * @param counter アイテムの左側に表示するドローアブルのリソースIDです。
     */
    public DrawerListElement(LayoutEntry layout, String title, ad<Object> icon, ad<Object> counter) {
        super();
        this.layout = layout;
        this.title = title;
        this.icon = icon;
        // The counter argument lands in count and icon lands in icon; DrawerItemBinder draws from
        // count, while resolveIcon reads icon.
        count = counter;
    }


    // ********************************************
    // operations for boxes
    // ********************************************

    /**
     * 保持している値が {@link Sections.Section} であれば、それを返します。
     */
    public final ad<Sections.Section> resolveIcon() {
        ad<Object> o = icon;
        af<Object, Sections.Section> f = new ElementMatcher();

        // When icon.a() is true, ac.MODULE$ is returned; otherwise the result of f.lift() applied
        // to icon.b() is returned, and ElementMatcher accepts only Sections.Section values.
        if (o.a())
            return (ad<Sections.Section>) (ad) ac.MODULE$;
        else
            return (ad<Sections.Section>) f.lift().apply(o.b());
    }


    // ********************************************
    // elements types
    // ********************************************

    /**
     * 通常のドロワー要素を表す {@link DrawerListElement} の実体です。
     */
    public static final class CountedElement extends DrawerListElement {
        /**
         * This copy sits beside the one passed to the superclass and takes no part in equals or
         * productElement.
         */
        private final Sections.Section drawable;

        public CountedElement(Sections.Section drawable, String title, int counter) {
            // The counter is boxed into count and drawable into icon.
            super(ViewTypes.PrimaryItemType.MODULE$, title, new as<>(drawable), new as<>(counter));
            this.drawable = drawable;
        }
    }

    /**
     * セクションに続いて並べられるセカンダリ要素を表す {@link DrawerListElement} の実体です。
     * アイコンの表示を行いません。
     */
    public static final class TitledElement extends DrawerListElement {
        private final Sections.Section drawable;

        public TitledElement(Sections.Section drawable, String title) {
            // count is the shared DrawerElements.emptyCount() value, while drawable goes into icon
            // for resolveIcon.
            super(ViewTypes.SecondaryItemType.MODULE$, title, new as<>(drawable), DrawerElements.emptyCount());
            this.drawable = drawable;
        }
    }

    /**
     * セクションヘッダーを表すドロワー要素です。
     */
    public static final class SectionElement extends DrawerListElement {
        public SectionElement(String title) {
            // Icon and count are both the shared empty values from DrawerElements, so only the
            // title varies between headers.
            super(ViewTypes.SectionItemType.MODULE$, title, DrawerElements.emptyIcon(), DrawerElements.emptyCount());
        }
    }


    // ********************************************
    // element factories
    // ********************************************

    /**
     * 通常のドロワー要素を表す {@link CountedElement} の構築を支援します。
     */
    public static final class CountedElementFactory implements ar {
        /**
         * Each factory assigns MODULE$ in its constructor and builds one instance in its static
         * block; its create methods are static and need no instance.
         */
        public static CountedElementFactory MODULE$ = null;

        static {
            new CountedElementFactory();
        }

        public CountedElementFactory() {
            MODULE$ = this;
        }

        public static CountedElement create(Sections.Section drawable, int titleId, int count, Context context) {
            // context.getString throws Resources.NotFoundException when titleId names no string,
            // so the getWidth() that toElement passes must be a valid string id.
            return new CountedElement(drawable, context.getString(titleId), count);
        }
    }

    /**
     * セカンダリ要素を表す {@link TitledElement} の構築を支援します。
     */
    public static final class TitledElementFactory implements ar {
        public static TitledElementFactory MODULE$ = null;

        static {
            new TitledElementFactory();
        }

        public TitledElementFactory() {
            MODULE$ = this;
        }

        public static TitledElement create(Sections.Section drawable, int titleId, Context context) {
            return new TitledElement(drawable, context.getString(titleId));
        }
    }

    /**
     * セクションヘッダーなドロワー要素を表す {@link SectionElement}の構築を支援します。
     */
    public static final class EmptyElementFactory implements ar {
        public static EmptyElementFactory MODULE$ = null;

        static {
            new EmptyElementFactory();
        }

        public EmptyElementFactory() {
            MODULE$ = this;
        }

        public static SectionElement createWithTitle(int titleId, Context context) {
            // The title is resolved once here, and the row keeps that string afterwards.
            return new SectionElement(context.getString(titleId));
        }

        public static SectionElement createEmpty() {
            // A header with no text, which DrawerElements.buildItems uses to close the block of
            // source rows.
            return new SectionElement("");
        }
    }


    // ********************************************
    // resources available for DrawerListElement
    // ********************************************

    public static final class DrawerResources {
        public static DrawerResources MODULE$ = null;
        final TabWebsiteSection preferences;
        final NewsTab newsFeed;
        final DownloadTabFragmentEntry downloads;
        final LibrarySectionEntry.AllLibrarySectionEntry emptyContent;
        final HelpTab settings;

        static {
            new DrawerResources();
        }

        /**
         * Fields are read from ModuleRegistry.MODULE$ during class initialisation, so
         * ModuleRegistry has to be ready before DrawerResources is first touched.
         */
        public DrawerResources() {
            MODULE$ = this;
            preferences = ModuleRegistry.MODULE$.settings;
            newsFeed = ModuleRegistry.MODULE$.news;
            downloads = ModuleRegistry.MODULE$.download;
            emptyContent = LibrarySectionEntry.AllLibrarySectionEntry.MODULE$;
            settings = ModuleRegistry.MODULE$.preferences;
        }
    }


    // ********************************************
    // members from Object
    // ********************************************

    @Override
    public boolean canEqual(Object that) {
        // Accepts any DrawerListElement subclass, so equality between subclasses rests only on the
        // four compared fields.
        return that instanceof DrawerListElement;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof DrawerListElement) {
            DrawerListElement that = (DrawerListElement) o;

            // Fields are compared null-safely in productElement order (layout, title, icon,
            // count), and canEqual on the other object is asked last.
            if (this.layout == null ? that.layout == null : this.layout.equals(that.layout)) {
                if (this.title == null ? that.title == null : this.title.equals(that.title)) {
                    if (this.icon == null ? that.icon == null : this.icon.equals(that.icon)) {
                        if (this.count == null ? that.count == null : this.count.equals(that.count)) {
                            if (that.canEqual(this)) return true;
                        }
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return scala.e.ak.b(this);
    }

    @Override
    public int productArity() {
        return 4;
    }

    @Override
    public Object productElement(int n) {
        // Indices 0 to 3 follow field declaration order; any other n throws
        // IndexOutOfBoundsException with n as its message, so n = 4 gives the message "4".
        switch (n) {
            case 0:
                return layout;
            case 1:
                return title;
            case 2:
                return icon;
            case 3:
                return count;
            default:
                throw new IndexOutOfBoundsException(Integer.valueOf(n).toString());
        }
    }

    @Override
    public aw<Object> productIterator() {
        return scala.e.ak.c(this);
    }

    @Override
    public String productPrefix() {
        // Returned unchanged for every subclass, so CountedElement rows also report
        // DrawerListElement.
        return "DrawerListElement";
    }

    @Override
    public String toString() {
        return scala.e.ak.a(this);
    }
}
