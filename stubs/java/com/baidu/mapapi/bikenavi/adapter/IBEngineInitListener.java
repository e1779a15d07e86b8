// Plain stand-in for the Baidu bikeing navigation (not available here): lets the project's
// code run.
package com.baidu.mapapi.bikenavi.adapter;

public interface IBEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
