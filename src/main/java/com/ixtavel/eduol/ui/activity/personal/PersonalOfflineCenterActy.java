/*
 * Hosts two fragments stacked in one container, the running-downloads list and the
 * finished-courses list, and switches between them with two tab labels by showing one and hiding
 * the other. Both are added once in initData with the finished list hidden, so switching tabs
 * keeps them alive and refreshes the shown one instead of recreating it. Edit mode is a flag held
 * here and pushed to the downloads fragment. The edit button shows only on the downloads tab, and
 * leaving that tab turns edit mode off.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;

/**
 * 离线观看: the downloads still running (CacheManageFragment) and the courses already downloaded
 * (CacheCourseFragment), one tab each. The edit button belongs to the running downloads.
 */
public class PersonalOfflineCenterActy extends BaseActivity implements View.OnClickListener {

    private TextView editView, loadTab, overTab;
    private CacheManageFragment loadFragment;
    private CacheCourseFragment overFragment;
    /**
     * The label and the downloads fragment's mode are always changed together with this flag,
     * through setEditing.
     */
    private boolean editing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_center;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        editView = (TextView) findViewById(R.id.offline_edit);
        loadTab = (TextView) findViewById(R.id.offline_tab_load);
        overTab = (TextView) findViewById(R.id.offline_tab_over);
        findViewById(R.id.offline_back).setOnClickListener(this);
        editView.setOnClickListener(this);
        loadTab.setOnClickListener(this);
        overTab.setOnClickListener(this);
        loadFragment = new CacheManageFragment();
        overFragment = new CacheCourseFragment();
        // Both fragments go into the same container in one transaction; hiding overFragment there
        // leaves the downloads list as the first page shown.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.offline_content, loadFragment)
                .add(R.id.offline_content, overFragment)
                .hide(overFragment)
                .commit();
        // Matches the transaction above: downloads label highlighted and edit button visible.
        selectTab(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.offline_back) {
            finish();
        } else if (v.getId() == R.id.offline_edit) {
            // A toggle, so the same button enters and leaves edit mode.
            setEditing(!editing);
        } else if (v.getId() == R.id.offline_tab_load) {
            selectTab(true);
            getSupportFragmentManager().beginTransaction().show(loadFragment).hide(overFragment).commit();
            // Downloads that finished meanwhile have left this list.
            loadFragment.refreshData(true);
        } else if (v.getId() == R.id.offline_tab_over) {
            // Edit mode is switched off before the edit button is hidden, so coming back to
            // downloads never finds edit mode on with no visible way out.
            setEditing(false);
            selectTab(false);
            getSupportFragmentManager().beginTransaction().show(overFragment).hide(loadFragment).commit();
            overFragment.reloadCourseItems();
        }
    }

    private void setEditing(boolean edit) {
        editing = edit;
        // edit true shows editor_over, false shows editor.
        editView.setText(getString(edit ? R.string.editor_over : R.string.editor));
        loadFragment.setEditMode(edit);
    }

    private void selectTab(boolean load) {
        // load is true for the downloads tab; selectTab(false) hides the edit button, colours the
        // downloads label cache_delete_txt and the courses label edu_text_solid.
        editView.setVisibility(load ? View.VISIBLE : View.GONE);
        loadTab.setTextColor(ContextCompat.getColor(this, load ? R.color.edu_text_solid : R.color.cache_delete_txt));
        overTab.setTextColor(ContextCompat.getColor(this, load ? R.color.cache_delete_txt : R.color.edu_text_solid));
    }
}
