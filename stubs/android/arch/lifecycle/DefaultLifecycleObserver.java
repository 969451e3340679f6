// Stand-in for android.arch.lifecycle:common-java8 1.1.1 DefaultLifecycleObserver (not served by any registry).
package android.arch.lifecycle;

/**
 * Stands for android.arch.lifecycle:common-java8 DefaultLifecycleObserver (not served by Maven):
 * a FullLifecycleObserver whose callbacks default to doing nothing. Lifecycling of
 * lifecycle-common 1.1.1 dispatches FullLifecycleObserver callbacks.
 * The project's observers override the callbacks under their short names, which each
 * onXxx(owner) default calls: a = onCreate, b = onStart, c = onResume, d = onPause, e = onStop,
 * f = onDestroy.
 */
public interface DefaultLifecycleObserver extends FullLifecycleObserver {
    @Override
    default void onCreate(LifecycleOwner owner) {
        a();
    }

    @Override
    default void onStart(LifecycleOwner owner) {
        b();
    }

    @Override
    default void onResume(LifecycleOwner owner) {
        c();
    }

    @Override
    default void onPause(LifecycleOwner owner) {
        d();
    }

    @Override
    default void onStop(LifecycleOwner owner) {
        e();
    }

    @Override
    default void onDestroy(LifecycleOwner owner) {
        f();
    }

    default void a() {
    }

    default void b() {
    }

    default void c() {
    }

    default void d() {
    }

    default void e() {
    }

    default void f() {
    }
}
