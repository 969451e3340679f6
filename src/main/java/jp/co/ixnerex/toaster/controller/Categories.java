/*
 * Marker types for entry categories. Each concrete category builds one instance in its static
 * initializer, and its constructor stores that instance in MODULE$, so entries hand out that
 * shared object.
 */
package jp.co.ixnerex.toaster.controller;

public final class Categories {


    public interface Category { }

    public static final class BrowserCategory implements Category {


	public static BrowserCategory MODULE$;

        static {
            new BrowserCategory();
        }

	public BrowserCategory() {

		MODULE$ = this;
	}


    }

    public static final class WebCategory implements Category {


	public static WebCategory MODULE$;

        static {
            new WebCategory();
        }

	public WebCategory() {

		MODULE$ = this;
	}


    }

}
