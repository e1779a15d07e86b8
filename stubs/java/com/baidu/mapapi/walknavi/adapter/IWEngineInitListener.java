// Plain stand-in for the Baidu walking navigation (not available here): lets the project's
// code run.
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
