/*
 * Shows one local PDF full screen. The intent's "title" extra fills the top bar and its "filePath"
 * extra is opened as a File and loaded into the PDF viewer; the back arrow just finishes the
 * activity.
 */
package com.velroza.goldbg.ui.course_material;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.widget.StatusBarHeightView;

import java.io.File;

public class CourseMaterialActivity extends BaseActivity implements View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected PDFView mPdfView;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // A plain BasePresenter is enough because this screen calls no contract methods.
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_material;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mPdfView = (PDFView) findViewById(R.id.pdf_view);
        // The back arrow is the only view given a click listener, so onClick only needs to handle
        // iv_back.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        mTvCenterTitle.setText(title);
        // Selecting the TextView is what lets a title with marquee ellipsizing scroll; without it
        // a long title would stay still.
        mTvCenterTitle.setSelected(true);
        String filePath = getIntent().getStringExtra("filePath");
        // The filePath extra is required: if it is absent the path is null and new File throws a
        // NullPointerException before anything loads.
        File file = new File(filePath);
        mPdfView.fromFile(file).load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
