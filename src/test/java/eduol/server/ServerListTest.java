package eduol.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.net.ApiResponse;

import com.ixtavel.eduol.api.CcVideoService;
import com.ixtavel.eduol.api.http.RetrofitClient;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Video;
import com.ncca.common.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list the server stand-in filters by the subject asked, through the app's Retrofit client.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    // Started before any app class that holds a base URL loads (see EduolServer).
    private static final EduolServer SERVER = EduolServer.shared();

    @Test
    public void videosAreListedForTheSubjectAsked() {
        assertTrue(ApiConstants.BASE_URL, ApiConstants.BASE_URL.startsWith(SERVER.baseUrl()));
        CcVideoService service = RetrofitClient.getRetrofit().create(CcVideoService.class);

        assertEquals(Arrays.asList("施工组织设计概述", "流水施工"), titles(service, "111", "1"));
        assertEquals(Arrays.asList("资金时间价值"), titles(service, "121", "1"));
        assertEquals(2000, service.getVideoInfoBySubcourseIdNoLogin(params("999", "1")).blockingFirst().getCode());
    }

    private static List<String> titles(CcVideoService service, String subCourseId, String materiaProperId) {
        ApiResponse<List<Course>> answer =
                service.getVideoInfoBySubcourseIdNoLogin(params(subCourseId, materiaProperId)).blockingFirst();
        assertEquals(1, answer.getCode());
        List<String> titles = new ArrayList<>();
        for (Course course : answer.getV()) {
            for (Video video : course.getVideos()) {
                titles.add(video.getVideoTitle());
            }
        }
        return titles;
    }

    private static Map<String, String> params(String subCourseId, String materiaProperId) {
        Map<String, String> params = new HashMap<>();
        params.put("subCourseId", subCourseId);
        params.put("materiaProperId", materiaProperId);
        params.put("userId", "0");
        params.put("itemsId", "301");
        return params;
    }
}
