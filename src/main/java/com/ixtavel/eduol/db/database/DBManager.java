/*
 * Wraps the VideoCacheT table in named insert, query, update and delete operations, all driven
 * through one SQLiteDatabase handle held in a field. Open must run before any other method, since
 * the handle starts null, and Close releases it. The section_down_status column drives the row
 * lifecycle: status-0 rows are read by SelectAllByDownLoad and deleted by URL,
 * UpdateBySectionDownUrl moves rows to "1", which the browsing queries and section-id deletes work
 * on, and UpdateFileDeleteBySectionDownUrl moves rows to "-1". Every query fills VideoCacheT
 * objects by reading columns by name from a cursor that is kept in a shared field and closed
 * before the method returns.
 */
package com.ixtavel.eduol.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.ixtavel.eduol.db.table.VideoCacheT;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    /**
     * Built once per manager; each Open asks it for a writable handle, which also runs onCreate or
     * onUpgrade on first use.
     */
    private DBHelper dbHelper;
    /**
     * Null until Open is called; every method except Close dereferences it without a check.
     */
    private SQLiteDatabase db = null;
    /**
     * Shared by all query methods: each query replaces it and closes it before returning, so it
     * never holds a live result between calls.
     */
    private Cursor cursor = null;

    public DBManager(Context context) {
        super();
        dbHelper = new DBHelper(context);
    }

    // 关闭连接
    public void Close() {
        // The guard turns Close into a no-op before Open or on a second call; the field keeps the
        // closed handle, so a later Open takes its else branch.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    // 删除该课时已下载完成的记录
    public void DeleteBySectionId(String Param0) {
        // The id is bound as text, but comparing it with the INTEGER column applies numeric
        // affinity, so "12" matches a stored 12. Rows for the section with status 0 or -1 are left
        // in place.
        db.execSQL(" DELETE FROM VideoCacheT WHERE section_id =?  AND section_down_status = 1 ",
                new String[]{Param0});
    }

    // 删除这些下载地址未完成下载的记录
    public void DeleteBySectionUrls(List<String> Param0) {
        // All deletes run in one transaction and commit together; an empty list commits an empty
        // transaction.
        db.beginTransaction();
        for (String SectionUrl:Param0) {
            // Only unfinished rows go; a row with the same URL already at status 1 or -1 survives.
            db.execSQL(" DELETE FROM VideoCacheT WHERE section_down_url =?  AND section_down_status = 0 ",
                    new String[]{SectionUrl});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    //删除重复数据
    public void DeleteRepeatTheMessage() {
        // A row survives if it is the newest row (highest ROWID) for its URL or the newest for its
        // section name, and is deleted otherwise, whatever its status. Example: rows 1 (url A,
        // name X), 2 (url A, name Y), 3 (url B, name X) give newest-per-url {2,3} and
        // newest-per-name {3,2}, so only row 1 is removed.
        db.execSQL(" DELETE FROM VideoCacheT" +
                " WHERE ROWID NOT IN" +
                " ( SELECT MAX( ROWID ) FROM VideoCacheT GROUP BY section_down_url )" +
                " AND " +
                " ROWID NOT IN" +
                " ( SELECT MAX( ROWID ) FROM VideoCacheT GROUP BY section_name )");
    }

    // 批量删除这些课时已下载完成的记录
    public void DeleteBySectionId(List<String> sectionId) {
        // Same rule as the single-id delete, repeated for each id inside one transaction so the
        // batch commits at once.
        db.beginTransaction();
        for (String id : sectionId) {
            db.execSQL(" DELETE FROM VideoCacheT WHERE section_id =?  AND section_down_status = 1 ",
                    new String[]{id});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // 批量插入数据
    public void InsertMoreVideoCacheT(List<VideoCacheT> videoCacheTs) {
        try {
            db.beginTransaction(); //手动设置开始事务
            for (VideoCacheT item : videoCacheTs) {
                // Values are positional and must follow the table's column order; the null goes to
                // _id so AUTOINCREMENT assigns it. section_down_frame_id is last both in onCreate
                // and after the version-1 ALTER, so the same 13 slots fit either database. A null
                // in any NOT NULL field makes execSQL throw, which the catch absorbs, so the
                // method returns normally with nothing from the batch stored.
                db.execSQL("INSERT INTO VideoCacheT VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?) ",
                        new String[]{
                                null,
                                String.valueOf(item.course_id),
                                item.course_name,
                                String.valueOf(item.subject_id),
                                item.subject_name,
                                String.valueOf(item.section_id),
                                item.section_name,
                                item.section_type,
                                item.section_down_url,
                                item.section_down_status,
                                item.section_paly_time,
                                item.section_down_over_url,
                                item.section_down_frame_id
                        });
            }
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {

        } finally {
            // An exception skips setTransactionSuccessful, so the whole batch rolls back.
            db.endTransaction();//处理完成
        }
    }

    // 插入一条记录
    public void InsertVideoCacheT(VideoCacheT videoCacheT) {
        // Same positional layout as the batch insert, but outside any try, so a NOT NULL violation
        // (for example a null section_down_status) reaches the caller as an exception.
        db.execSQL("INSERT INTO VideoCacheT VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?) ",
                new String[]{
                        null,
                        String.valueOf(videoCacheT.course_id),
                        videoCacheT.course_name,
                        String.valueOf(videoCacheT.subject_id),
                        videoCacheT.subject_name,
                        String.valueOf(videoCacheT.section_id),
                        videoCacheT.section_name,
                        videoCacheT.section_type,
                        videoCacheT.section_down_url,
                        videoCacheT.section_down_status,
                        videoCacheT.section_paly_time,
                        videoCacheT.section_down_over_url,
                        videoCacheT.section_down_frame_id
                });

    }

    // 打开数据库
    public void Open() {
        // An already open handle is closed first so the field always ends holding a fresh writable
        // handle from the helper.
        if (db != null && db.isOpen()) {
            db.close();
            db = dbHelper.getWritableDatabase();
        } else {
            db = dbHelper.getWritableDatabase();
        }
    }

    // 获取所有已完成下载
    public List<VideoCacheT> SelectAll() {
        VideoCacheT videoCacheT;
        List<VideoCacheT> list = new ArrayList<VideoCacheT>();
        // Status "1" rows only, in section_id order. Because * includes the unique _id, DISTINCT
        // never merges rows here, so two rows for the same section both appear.
        cursor = db.rawQuery("SELECT DISTINCT * FROM VideoCacheT WHERE section_down_status=? ORDER BY section_id ASC ",
                new String[]{"1"});
        // No matching rows makes moveToFirst false, and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                // Ids come back through getString and are parsed; Integer.parseInt throws
                // NumberFormatException if a stored id is not an integer literal, which aborts the
                // whole read.
                videoCacheT = new VideoCacheT();

                //课程id
                videoCacheT.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                //课程名称
                videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                //科目id
                videoCacheT.setSubject_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
                //科目名称
                videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                //课时id
                videoCacheT.setSection_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
                //课时名称
                videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                //课时类型
                videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));
                //下载地址
                videoCacheT.setSection_down_url(cursor.getString(cursor.getColumnIndex("section_down_url")));
                //下载状态
                videoCacheT.setSection_down_status(cursor.getString(cursor.getColumnIndex("section_down_status")));
                //播放时长
                videoCacheT.setSection_paly_time(cursor.getString(cursor.getColumnIndex("section_paly_time")));
                //播放路径
                videoCacheT.setSection_down_over_url(cursor.getString(cursor.getColumnIndex("section_down_over_url")));
                //下载任务id
                videoCacheT.setSection_down_frame_id(cursor.getString(cursor.getColumnIndex("section_down_frame_id")));

                list.add(videoCacheT);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    // 获取所有未完成下载
    public List<VideoCacheT> SelectAllByDownLoad() {
        VideoCacheT videoCacheT;
        List<VideoCacheT> list = new ArrayList<VideoCacheT>();
        // Same mapping as SelectAll, but for status "0" rows.
        cursor = db.rawQuery("SELECT DISTINCT * FROM VideoCacheT WHERE section_down_status=? ORDER BY section_id ASC ",
                new String[]{"0"});
        if (cursor.moveToFirst()) {
            do {
                videoCacheT = new VideoCacheT();

                //课程id
                videoCacheT.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                //课程名称
                videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                //科目id
                videoCacheT.setSubject_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
                //科目名称
                videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                //课时id
                videoCacheT.setSection_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
                //课时名称
                videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                //课时类型
                videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));
                //下载地址
                videoCacheT.setSection_down_url(cursor.getString(cursor.getColumnIndex("section_down_url")));
                //下载状态
                videoCacheT.setSection_down_status(cursor.getString(cursor.getColumnIndex("section_down_status")));
                //播放时长
                videoCacheT.setSection_paly_time(cursor.getString(cursor.getColumnIndex("section_paly_time")));
                //播放路径
                videoCacheT.setSection_down_over_url(cursor.getString(cursor.getColumnIndex("section_down_over_url")));
                //下载任务id
                videoCacheT.setSection_down_frame_id(cursor.getString(cursor.getColumnIndex("section_down_frame_id")));

                list.add(videoCacheT);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    // 查询已下载的课程及课时类型
    public List<VideoCacheT> SelectByClassId() {
        VideoCacheT videoCacheT;
        List<VideoCacheT> list = new ArrayList<VideoCacheT>();
        // DISTINCT over three columns yields one entry per course and section type pair. Example:
        // three finished sections of course 5, two of type "a" and one of type "b", give two
        // entries; only those three fields are set on each object.
        cursor = db.rawQuery(
                "SELECT DISTINCT course_id, course_name, section_type FROM VideoCacheT WHERE section_down_status=? ORDER BY course_id ASC , section_type ASC "
                , new String[]{"1"});

        if (cursor.moveToFirst()) {
            do {
                videoCacheT = new VideoCacheT();
                //课程id
                videoCacheT.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                //课程名称
                videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                //课时类型
                videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));

                list.add(videoCacheT);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    // 根据courseid查询
    public List<VideoCacheT> SelectByCourseId(String course_id, String section_type) {
        VideoCacheT videoCacheT;
        List<VideoCacheT> list = new ArrayList<VideoCacheT>();
        // One entry per distinct subject within the given course and section type among finished
        // rows. course_id is fixed by the WHERE clause, so the ORDER BY sets no order among the
        // returned subjects.
        cursor = db.rawQuery(
                "SELECT DISTINCT subject_id, subject_name, section_type FROM VideoCacheT WHERE section_down_status=? AND course_id =?  AND section_type =?  ORDER BY course_id ASC "
                , new String[]{"1", course_id, section_type});
        if (cursor.moveToFirst()) {
            do {
                videoCacheT = new VideoCacheT();

                //科目id
                videoCacheT.setSubject_id(Integer.parseInt(cursor
                        .getString(cursor.getColumnIndex("subject_id"))));
                //科目名称
                videoCacheT.setSubject_name(cursor.getString(cursor
                        .getColumnIndex("subject_name")));
                //课时类型
                videoCacheT.setSection_type(cursor.getString(cursor
                        .getColumnIndex("section_type")));

                list.add(videoCacheT);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public List<VideoCacheT> SelectByCourseIdAll(@NonNull String course_id) {
        VideoCacheT videoCacheT;
        List<VideoCacheT> list = new ArrayList<VideoCacheT>();
        // Full rows of finished sections for one course, grouped by ascending subject_id; the
        // order of rows within one subject is not set by the query.
        cursor = db.rawQuery("SELECT DISTINCT * FROM VideoCacheT WHERE section_down_status=? AND course_id=? ORDER BY subject_id ASC ",
                new String[]{"1", course_id});

        if (cursor.moveToFirst()) {
            do {
                videoCacheT = new VideoCacheT();

                //课程id
                videoCacheT.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                //课程名称
                videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                //科目id
                videoCacheT.setSubject_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
                //科目名称
                videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                //课时id
                videoCacheT.setSection_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
                //课时名称
                videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                //课时类型
                videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));
                //下载地址
                videoCacheT.setSection_down_url(cursor.getString(cursor.getColumnIndex("section_down_url")));
                //下载状态
                videoCacheT.setSection_down_status(cursor.getString(cursor.getColumnIndex("section_down_status")));
                //播放时长
                videoCacheT.setSection_paly_time(cursor.getString(cursor.getColumnIndex("section_paly_time")));
                //播放路径
                videoCacheT.setSection_down_over_url(cursor.getString(cursor.getColumnIndex("section_down_over_url")));
                //下载任务id
                videoCacheT.setSection_down_frame_id(cursor.getString(cursor.getColumnIndex("section_down_frame_id")));

                list.add(videoCacheT);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    // 根据课时名称查询
    public VideoCacheT SelectBySectionId(String section_name) {
        // Looks up rows by section_name despite the method name, and does not filter on status, so
        // status 0, 1 and -1 rows all match.
        VideoCacheT videoCacheT = new VideoCacheT();
        cursor = db.rawQuery("SELECT DISTINCT * FROM VideoCacheT WHERE section_name=? ORDER BY section_id ASC ",
                new String[]{section_name});
        // Every matching row is written into the same object, so the result carries the fields of
        // the last row in section_id order. With no match, the freshly constructed VideoCacheT is
        // returned unchanged, never null.
        if (cursor.moveToFirst()) {
            do {
                // 课程id
                videoCacheT.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                // 课程名称
                videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                // 科目id
                videoCacheT.setSubject_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
                // 科目名称
                videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                // 课时id
                videoCacheT.setSection_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
                // 课时名称
                videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                // 课时类型
                videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));
                // 下载地址
                videoCacheT.setSection_down_url(cursor.getString(cursor.getColumnIndex("section_down_url")));
                // 下载状态
                videoCacheT.setSection_down_status(cursor.getString(cursor.getColumnIndex("section_down_status")));
                // 播放时长
                videoCacheT.setSection_paly_time(cursor.getString(cursor.getColumnIndex("section_paly_time")));
                // 播放路径
                videoCacheT.setSection_down_over_url(cursor.getString(cursor.getColumnIndex("section_down_over_url")));

                //下载任务id
                videoCacheT.setSection_down_frame_id(cursor.getString(cursor.getColumnIndex("section_down_frame_id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return videoCacheT;
    }

    // 根据课时Id查询
    public List<VideoCacheT> SelectBySectionIds(List<String> section_id) {
        VideoCacheT videoCacheT;
        List<VideoCacheT> list = new ArrayList<VideoCacheT>();

        // The per-id reads share one transaction. Results are appended in the order of the input
        // ids, so a repeated id yields its rows twice and an unknown id adds nothing.
        db.beginTransaction();
        for (String id:section_id) {
            // No status filter: rows at 0, 1 and -1 are all returned for each id.
            cursor = db.rawQuery("SELECT DISTINCT * FROM VideoCacheT WHERE section_id=? ORDER BY section_id ASC ",
                    new String[]{id});
            if (cursor.moveToFirst()) {
                do {
                    videoCacheT = new VideoCacheT();
                    //课程id
                    videoCacheT.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                    //课程名称
                    videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                    //科目id
                    videoCacheT.setSubject_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
                    //科目名称
                    videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                    //课时id
                    videoCacheT.setSection_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
                    //课时名称
                    videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                    //课时类型
                    videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));
                    //下载地址
                    videoCacheT.setSection_down_url(cursor.getString(cursor.getColumnIndex("section_down_url")));
                    //下载状态
                    videoCacheT.setSection_down_status(cursor.getString(cursor.getColumnIndex("section_down_status")));
                    //播放时长
                    videoCacheT.setSection_paly_time(cursor.getString(cursor.getColumnIndex("section_paly_time")));
                    //播放路径
                    videoCacheT.setSection_down_over_url(cursor.getString(cursor.getColumnIndex("section_down_over_url")));

                    //下载任务id
                    videoCacheT.setSection_down_frame_id(cursor.getString(cursor.getColumnIndex("section_down_frame_id")));

                    list.add(videoCacheT);
                } while (cursor.moveToNext());
            }
            // Closed inside the loop because each iteration replaces the shared cursor with a new
            // query.
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return list;
    }

    // 根据课时id查询
    public VideoCacheT SelectBySectionName(String section_id) {
        // Looks up rows by section_id despite the method name. As with SelectBySectionId, later
        // rows overwrite earlier ones in a single object, and no match returns an empty new
        // object.
        VideoCacheT videoCacheT = new VideoCacheT();
        cursor = db.rawQuery("SELECT DISTINCT * FROM VideoCacheT WHERE section_id=? ORDER BY section_id ASC ",
                new String[]{section_id});
        if (cursor.moveToFirst()) {
            do {
                // 课程id
                videoCacheT.setCourse_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
                // 课程名称
                videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
                // 科目id
                videoCacheT.setSubject_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
                // 科目名称
                videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                // 课时id
                videoCacheT.setSection_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
                // 课时名称
                videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                // 课时类型
                videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));
                // 下载地址
                videoCacheT.setSection_down_url(cursor.getString(cursor.getColumnIndex("section_down_url")));
                // 下载状态
                videoCacheT.setSection_down_status(cursor.getString(cursor.getColumnIndex("section_down_status")));
                // 播放时长
                videoCacheT.setSection_paly_time(cursor.getString(cursor.getColumnIndex("section_paly_time")));
                // 播放路径
                videoCacheT.setSection_down_over_url(cursor.getString(cursor.getColumnIndex("section_down_over_url")));

                //下载任务id
                videoCacheT.setSection_down_frame_id(cursor.getString(cursor.getColumnIndex("section_down_frame_id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return videoCacheT;
    }

    // 根据subjectid查询
    public List<VideoCacheT> SelectBySubjectId(String subject_id, String section_type) {
        VideoCacheT videoCacheT;
        List<VideoCacheT> list = new ArrayList<VideoCacheT>();
        // Returns only id, name and finished path for each finished section in one subject and
        // type, in ascending section_id order; the other fields are left unset.
        cursor = db.rawQuery(
                "SELECT DISTINCT section_id, section_name, section_down_over_url FROM VideoCacheT WHERE section_down_status=? AND subject_id =?  AND section_type =?  ORDER BY section_id ASC "
                , new String[]{"1", subject_id, section_type});
        if (cursor.moveToFirst()) {
            do {
                videoCacheT = new VideoCacheT();

                //课时id
                videoCacheT.setSection_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
                //课时名称
                videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                //播放路径
                videoCacheT.setSection_down_over_url(cursor.getString(cursor.getColumnIndex("section_down_over_url")));

                list.add(videoCacheT);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    // 更新该sectionId播放时长
    public void UpdataBySectionId(String section_id, String section_paly_time) {
        ContentValues values = new ContentValues();
        values.put("section_paly_time", section_paly_time);
        // Updates every row with that section_id whatever its status; no matching row means
        // nothing changes and nothing is reported.
        db.update("VideoCacheT", values,
                "section_id=?",
                new String[]{String.valueOf(section_id)});
    }

    // 更新该课时的下载任务id
    public void UpdataDownloadIdBySectionId(String sectionId, int downloadId) {
        ContentValues values = new ContentValues();
        // The id is written as text, and the column's INTEGER affinity stores it back as an
        // integer, so readers get it via getString as digits.
        values.put("section_down_frame_id", String.valueOf(downloadId));
        db.update("VideoCacheT", values,
                "section_id=?",
                new String[]{String.valueOf(sectionId)});
    }

    // 标记为下载完成并清空下载任务id
    public void UpdateBySectionDownUrl(String section_down_url) {
        ContentValues values = new ContentValues();
        // Marks every row sharing this URL as finished, so they move from SelectAllByDownLoad to
        // SelectAll and the course/subject browsing queries.
        values.put("section_down_status", "1");
        // An empty string cannot be converted to an integer, so SQLite stores it as text in the
        // INTEGER column and readers get "" rather than a number.
        values.put("section_down_frame_id", "");
        db.update("VideoCacheT", values,
                "section_down_url=?",
                new String[]{String.valueOf(section_down_url)});
    }

    // 文件删除标记
    public void UpdateFileDeleteBySectionDownUrl(String section_down_url) {
        ContentValues values = new ContentValues();
        // Status "-1" rows drop out of every status-filtered query, but the section-id and
        // section-name lookups still return them. The status-specific deletes only target 0 or 1,
        // so among the deletes shown only DeleteRepeatTheMessage can remove them.
        values.put("section_down_status", "-1");
        db.update("VideoCacheT", values,
                "section_down_url=?",
                new String[]{String.valueOf(section_down_url)});
    }
}
