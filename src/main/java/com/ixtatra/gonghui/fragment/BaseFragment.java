/*
 * Assembles each fragment's view in a fixed order: the title template is inflated, the subclass
 * supplies content in createViewAdded, that content goes into the template or replaces it, and
 * initFragmentView then registFragmentEvent run on the finished tree before it is returned.
 */
package com.ixtatra.gonghui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtatra.gonghui.R;

/**
 * 碎片基类。子类在createViewAdded中加载自己的布局，返回后依次执行initFragmentView、
 * registFragmentEvent；视图销毁时执行releaseFragmentResource。
 * 默认子类布局放在带标题栏（titleView）的模板mMainView中；子类在createViewAdded中把
 * isTemplate设为true时，它的布局自成一页，直接作为碎片的视图。
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;

    /** 模板根视图（标题栏 + 子类布局） */
    protected View mMainView;
    /** 模板中的标题栏 */
    protected View titleView;
    /** 子类布局是否直接作为碎片视图（不套标题栏模板） */
    protected boolean isTemplate = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set before onCreateView, so every subclass hook can use them.
        mActivity = activity;
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated even when it will not be used, so mMainView and titleView are non-null inside
        // createViewAdded; the fragment manager attaches the returned view.
        mMainView = inflater.inflate(R.layout.abstract_title_layout, container, false);
        titleView = mMainView.findViewById(R.id.title_parentlayout);
        View content = createViewAdded(inflater, savedInstanceState);
        View root;
        // isTemplate is read only after createViewAdded returns, so a subclass must set it there;
        // null content always falls back to the template.
        if (isTemplate && content != null) {
            root = content;
        } else {
            if (content != null) {
                FrameLayout contentLayout = (FrameLayout) mMainView.findViewById(R.id.abstract_content);
                contentLayout.addView(content, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            root = mMainView;
        }
        initFragmentView();
        registFragmentEvent();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the subclass views still exist while they are released.
        releaseFragmentResource();
        super.onDestroyView();
    }

    /** 加载碎片自己的布局 */
    public abstract View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState);

    /** 初始化控件和数据 */
    public abstract void initFragmentView();

    /** 注册监听 */
    public abstract void registFragmentEvent();

    /** 释放资源 */
    public abstract void releaseFragmentResource();
}
