/*
 * Runs an app-open ad through a small public API in which every public method first calls b.a()
 * and then acts through c, the jw object the constructor builds from ow, a new ba and the context.
 * setAdUnitId, setAppOpenAdEventListener, setShouldOpenLinksInApp and isLoaded call c directly.
 * loadAd and show instead hand a lambda to a.a, which runs the matching private overload. destroy
 * calls a.a() before c.c().
 */
package com.yandex.mobile.ads.appopenad;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.impl.ba;
import com.yandex.mobile.ads.impl.jw;
import com.yandex.mobile.ads.impl.kv;
import com.yandex.mobile.ads.impl.m80;
import com.yandex.mobile.ads.impl.o80;
import com.yandex.mobile.ads.impl.ow;
import com.yandex.mobile.ads.impl.s50;

final class AppOpenAd extends kv {

    private final m80 a = new m80();
    private final o80 b;
    private final jw<AppOpenAdEventListener> c;

    public AppOpenAd(Context context) {
        super(context);
        this.b = new o80(context);
        this.b.a();
        this.c = new ow<>(new ba()).a(context);
    }

    public void destroy() {
        this.b.a();
        this.a.a();
        this.c.c();
    }

    public boolean isLoaded() {
        this.b.a();
        return this.c.a();
    }

    public void loadAd(AdRequest adRequest) {
        this.b.a();
        AppOpenAd ad = this;
        // The request is captured by the lambda and reaches c only when a.a runs it, so loadAd
        // itself does not call c.
        this.a.a(() -> ad.a(adRequest));
    }

    public void setAdUnitId(String str) {
        this.b.a();
        this.c.b(str);
    }

    public void setAppOpenAdEventListener(AppOpenAdEventListener appOpenAdEventListener) {
        this.b.a();
        this.c.b(appOpenAdEventListener);
    }

    public void setShouldOpenLinksInApp(boolean z) {
        this.b.a();
        this.c.setShouldOpenLinksInApp(z);
    }

    public void show() {
        this.b.a();
        AppOpenAd ad = this;
        this.a.a(() -> ad.a());
    }

    private void a(AdRequest adRequest) {
        this.c.a(adRequest);
    }

    /**
     * Uses the same c.a() check that isLoaded returns: when it is true c.b() is called, otherwise
     * c.b() is skipped and s50.a receives the message with an empty argument array.
     */
    private void a() {
        if (this.c.a()) {
            this.c.b();
        } else {
            s50.a("Failed to show not loaded ad", new Object[0]);
        }
    }
}
