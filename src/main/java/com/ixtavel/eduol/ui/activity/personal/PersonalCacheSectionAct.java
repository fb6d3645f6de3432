/*
 * Screen listing the locally cached video sections of one course and section type, read from the
 * database into an always-expanded list. An edit toggle shows the selection bar and puts the
 * adapter in edit mode. Adapter callbacks and the select-all button keep the check maps, the
 * selected-id map and the delete label in step, and each change rebinds the delete button to the
 * current selection map. Deletion then passes through DeleteButtonListener, a confirm dialog and
 * DeleteResultHandler, which call back into this activity's database manager, adapter and file
 * helper. onPause drops the adapter and closes the database, and onResume rebuilds both and
 * restores the edit mode.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.adapter3.CacheAdapter;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.group.PinnedHeaderExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalCacheSectionAct extends BaseActivity implements ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener{

    @BindView(R.id.lvDown_topname)
    TextView lvDownTopname;
    @BindView(R.id.lvDown_edit)
    TextView lvDownEdit;
    @BindView(R.id.load_view)
    LinearLayout loadView;
    @BindView(R.id.cache_cache_selfgmt_conview)
    LinearLayout cacheSelfgmtConview;
    @BindView(R.id.cache_cache_lnlyOperation)
    LinearLayout cacheLnlyOperation;
    @BindView(R.id.cache_mycourse_explist_cache)
    PinnedHeaderExpandableListView expandableListView;
    @BindView(R.id.cache_btnDelete)
    TextView mBtnDelete;
    /**
     * Package-visible so the delete listeners can reset and refresh it. It is set to null in
     * onPause, which is the signal for onResume to reload.
     */
    CacheAdapter adapter;
    /**
     * Opened in onResume and closed in onPause; the delete flow uses it while the screen is
     * active.
     */
    DBManager dbManager;//数据库
    /**
     * Query keys taken from the launching intent; an empty or missing course id leaves the list
     * unloaded.
     */
    String courseId,sectionType;
    String titleName;
    private List<VideoCacheT> sectionCaches;
    /**
     * Checked state keyed by section id, shared with the adapter and updated by the selection
     * callbacks.
     */
    private HashMap<Integer,Boolean> checkedStates;
    private LoadingHelper loadingHelper;// 动态加载工具

    private boolean allSelected = false;//全选
    /**
     * Holds the adapter's select mode, captured in onPause and reapplied when loadSections builds
     * a new adapter.
     */
    private boolean editStateOnPause = false;//控制编辑状态
    @BindView(R.id.cache_cache_AllbtnCheck)
    TextView AllbtnDelete;
    /**
     * Snapshot of the adapter's list, refreshed before edit toggles and select-all; the delete
     * code compares its size with the number of selected ids.
     */
    List<VideoCacheT> cacheItems = new ArrayList<>();
    /**
     * Selected section ids, each mapped to itself as a string; select-all fills it, and it is
     * passed to the adapter and the delete button.
     */
    private HashMap<String,String> selectedIds = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_section;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        courseId = getIntent().getStringExtra("course_id");
        sectionType = getIntent().getStringExtra("section_type");
        titleName = getIntent().getStringExtra("title_name");
        loadingHelper = new LoadingHelper(this, loadView);
        checkedStates = new HashMap<Integer,Boolean>();
        lvDownTopname.setText(titleName);
        // This label doubles as the state flag: initEditButton compares its text with
        // R.string.editor to decide whether a click enters or leaves edit mode.
        lvDownEdit.setText(getString(R.string.editor));
        cacheLnlyOperation.setVisibility(View.GONE);
    }

    @OnClick({R.id.lvDown_back, R.id.cache_cache_AllbtnCheck})
    void Clicked(View v) {
        if (v.getId() == R.id.lvDown_back) {//返回
            finish();
        }else if (v.getId() == R.id.cache_cache_AllbtnCheck){//全选按钮
            // The snapshot is refreshed first because selectAll and deselectAll iterate
            // cacheItems.
            cacheItems = adapter.getCacheList();
            if(!allSelected) {//全选按钮
                allSelected = true;
                // The label swaps between 取消 and 全选 to match the flipped allSelected flag.
                AllbtnDelete.setText("取消");
                selectAll();
            } else {
                allSelected = false;
                AllbtnDelete.setText("全选");
                deselectAll();
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            // Remembered so the rebuilt adapter starts in the same select mode.
            editStateOnPause = adapter.getSelectMode();
        }
        // Clearing the adapter is what makes onResume reopen the database and reload the list.
        adapter = null;
        if(dbManager != null){
            dbManager.Close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume and after every pause. If the last load found no sections, the
        // adapter stays null and the query repeats, and initEditButton replaces the edit button's
        // listener each time.
        if(adapter == null){
            dbManager = new DBManager(PersonalCacheSectionAct.this);
            dbManager.Open();
            loadSections();//加载数据
            initEditButton();//初始化编辑按钮
        }
    }

    //编辑功能
    private void initEditButton() {
        lvDownEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lvDownEdit.getText().toString().equals(getString(R.string.editor))){//点击编辑按钮
                    lvDownEdit.setText(getString(R.string.editor_over));
                    cacheLnlyOperation.setVisibility(View.VISIBLE);
                    if(adapter != null){
                        adapter.setEditMode(true);//开启编辑功能
                        cacheItems = adapter.getCacheList();
                        allSelected = false;
                        // Entering edit mode unchecks every item and removes its id from
                        // selectedIds, so each edit session starts with nothing selected.
                        for(int i = 0; i < cacheItems.size(); i++){
                            adapter.getCheckedMap().put(cacheItems.get(i).getSection_id(),false);
                            selectedIds.remove(String.valueOf(cacheItems.get(i).getSection_id()));
                        }
                        adapter.notifyDataSetChanged();//更新视图
                    }
                }else{//点击完成按钮
                    lvDownEdit.setText(getString(R.string.editor));
                    cacheLnlyOperation.setVisibility(View.GONE);
                    if(adapter != null){
                        cacheItems = adapter.getCacheList();
                        adapter.setEditMode(false);//关闭编辑功能
                        // Leaving edit mode restores both labels and the delete button's color and
                        // clickability.
                        mBtnDelete.setText("删除");
                        AllbtnDelete.setText("全选");//全选按钮状态
                        mBtnDelete.setClickable(true);
                        mBtnDelete.setTextColor(ContextCompat.getColor(PersonalCacheSectionAct.this,R.color.cache_delete_txt));
                        // Checks and ids are cleared only when the adapter still reports select
                        // mode after setEditMode(false).
                        if (adapter.selectMode){
                            if (adapter == null) return;
                            for (int i = 0; i < cacheItems.size(); i++) {
                                adapter.getCheckedMap().put(cacheItems.get(i).getSection_id(), false);
                                selectedIds.remove(String.valueOf(cacheItems.get(i).getSection_id()));
                            }
                            adapter.setSelectedSectionIds(selectedIds);
                        }
                        adapter.notifyDataSetChanged();//更新视图
                    }
                }
            }
        });
    }

    //多选后删除
    final void bindDeleteButton(final HashMap<String, String> selectedSections) {
        // Each call installs a new listener that holds the given map by reference, so later
        // changes to that map are seen when the button is clicked.
        mBtnDelete.setOnClickListener(new DeleteButtonListener(this, selectedSections));
    }

    final void resetDeleteButton() {
        // Called after the delete dialog is confirmed and before the deletion runs.
        allSelected = false;
        mBtnDelete.setText("删除");
        AllbtnDelete.setText("全选");
        mBtnDelete.setTextColor(ContextCompat.getColor(PersonalCacheSectionAct.this,R.color.cache_delete_txt));
        mBtnDelete.setClickable(true);
    }

    //全选
    private void selectAll() {
        // Select-all does nothing outside edit mode; adapter must already be non-null here, as
        // selectMode is read before the null check.
        if (adapter.selectMode){
            if (adapter == null) return;
            // The map is rebuilt from scratch so it holds exactly the current items, each id
            // mapped to itself.
            selectedIds.clear();
            for (int i = 0; i < cacheItems.size(); i++) {
                adapter.getCheckedMap().put(cacheItems.get(i).getSection_id(), true);
                selectedIds.put(String.valueOf(cacheItems.get(i).getSection_id()),String.valueOf(cacheItems.get(i).getSection_id()));
            }
            adapter.setSelectedSectionIds(selectedIds);
            adapter.notifyDataSetChanged();
            // With 4 items the button reads 删除(4); with none, the label and the binding stay as
            // they were.
            if(cacheItems.size() > 0){
                mBtnDelete.setText("删除(" + cacheItems.size() + ")");
                mBtnDelete.setTextColor(ContextCompat.getColor(PersonalCacheSectionAct.this,R.color.edu_text_solid));
                bindDeleteButton(selectedIds);
            }
        }
    }

    private void deselectAll(){
        if (adapter.selectMode){
            if (adapter == null) return;
            // Only the ids of the current items are removed; any other entries in selectedIds
            // stay.
            for (int i = 0; i < cacheItems.size(); i++) {
                adapter.getCheckedMap().put(cacheItems.get(i).getSection_id(), false);
                selectedIds.remove(String.valueOf(cacheItems.get(i).getSection_id()));
            }
            adapter.setSelectedSectionIds(selectedIds);
            adapter.notifyDataSetChanged();
        }
        // The label and color are reset even when the adapter is not in select mode.
        mBtnDelete.setText("删除");
        mBtnDelete.setTextColor(ContextCompat.getColor(PersonalCacheSectionAct.this,R.color.cache_delete_txt));
    }

    //查询本课程的缓存章节
    private void loadSections() {
        // Returns before any loading view or query.
        if(courseId == null || courseId.equals("") ){
            return;
        }
        loadingHelper.ShowLoading();//加载loadView视图
        dbManager.Open();//打开数据库
        sectionCaches = dbManager.SelectByCourseId(courseId, sectionType);//根据courseId和sectionType查询数据库
        if (sectionCaches != null && sectionCaches.size() > 0) {
            // The adapter receives the selection callbacks, the shared check map and this database
            // manager.
            adapter = new CacheAdapter(PersonalCacheSectionAct.this, selectionListener, courseId, sectionType, dbManager, checkedStates);
            adapter.setEditMode(editStateOnPause);
            expandableListView.setAdapter(adapter);
            loadingHelper.HideLoading(View.GONE);
            expandableListView.setDividerHeight(0);
            expandableListView.setOnChildClickListener(this);
            expandableListView.setOnGroupClickListener(this);
            // The count is read once before the loop, so expanding groups inside the loop does not
            // change the bound.
            int groupCount = expandableListView.getCount();
            for (int i = 0; i < groupCount; i++) {
                expandableListView.expandGroup(i); //设定默认是展开的
            }
            lvDownEdit.setVisibility(View.VISIBLE);
            cacheSelfgmtConview.setVisibility(View.VISIBLE);
        } else {
            // With no rows, the empty message replaces the list and the editing controls are
            // hidden.
            loadingHelper.ShowEmptyData(getString(R.string.cache_overa));
            lvDownEdit.setVisibility(View.GONE);
            cacheSelfgmtConview.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        return true;      //消费点击，分组保持展开
    }

    /**
     * The adapter passes its current selected-id map to these callbacks. Each callback mirrors the
     * item's check into both check maps, updates the delete label and rebinds the delete button to
     * that map.
     */
    CacheAdapter.CacheSelectionListener selectionListener = new CacheAdapter.CacheSelectionListener() {
        @Override
        public void onItemDeselected(VideoCacheT videoCacheT, HashMap<String, String> selectedDownloadSectionids) {
            // When the last item is unchecked, going from 1 to 0, both labels return to their
            // plain text and the delete button returns to its idle color.
            if (selectedDownloadSectionids.size() != 0) {
                mBtnDelete.setText("删除" + '(' + selectedDownloadSectionids.size() + ')');
            } else {
                mBtnDelete.setText("删除");
                AllbtnDelete.setText("全选");
                mBtnDelete.setTextColor(ContextCompat.getColor(PersonalCacheSectionAct.this,R.color.cache_delete_txt));
            }
            bindDeleteButton(selectedDownloadSectionids);
            checkedStates.put(videoCacheT.getSection_id(),false);
            adapter.getCheckedMap().put(videoCacheT.getSection_id(),false);
        }

        @Override
        public void onItemSelected(VideoCacheT videoCacheT, HashMap<String, String> selectedDownloadSectionids) {
            checkedStates.put(videoCacheT.getSection_id(),true);
            adapter.getCheckedMap().put(videoCacheT.getSection_id(),true);
            // For example, two selected items give the label 删除(2).
            mBtnDelete.setText("删除" + '(' + selectedDownloadSectionids.size() + ')');
            mBtnDelete.setTextColor(ContextCompat.getColor(PersonalCacheSectionAct.this,R.color.edu_text_solid));
            bindDeleteButton(selectedDownloadSectionids);
        }
    };

    /**
     * Looks for the section name plus .mp4 in the primary save path, then in the secondary path,
     * and deletes it only if it is a regular file.
     */
    public void deleteVideoFile(VideoCacheT videoCacheT) {
        File plVideoDir = new File(BcdStatic.savePathString, videoCacheT.getSection_name()+ ".mp4");
        if (!plVideoDir.exists()){
            plVideoDir = new File(BcdStatic.savePathString2, videoCacheT.getSection_name()+ ".mp4");
        }
        if (plVideoDir.isFile()) {
            plVideoDir.delete();
        }
        if (plVideoDir.exists()) {
        } //查看是否存在
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Returning true marks every child click as handled by this listener.
        return true;
    }
}
