package lib.screenrecoderdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.screenrecoderdemo.Utils.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    private static final String[] BINDINGS = {
            "ActivityBeforSplash", "ActivityMain", "ActivityPlayVideo", "ActivityPro", "ActivityTrimVideo",
            "ActivityViewScreenshot", "ChooseFileLayout", "ContentMain", "EmptyHolder",
            "MainToolbars", "NoPermissions", "NotifyPerm", "RecordButtonLayoutItems",
            "RecordingGuide1", "RecordingRemoteView", "ScreenshotFragment", "SettingsFragment",
            "SupportFragment", "Test", "TestFragment", "TimeDelayLayout", "ToolsFragment",
            "TrashActivity", "TrashItem2", "TrashItem", "TrimView", "Under29MicConfig", "VideoItem",
            "VideoPickerItem", "VideosFragment"};

    /** Each binding inflates its layout and finds every view it declares, with its type. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_ScreenRecoderDemo));
        for (String name : BINDINGS) {
            Class<?> cls = Class.forName("lib.screenrecoderdemo.databinding." + name + "Binding");
            ViewBinding binding = (ViewBinding) cls.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, inflater);
            assertNotNull(name, binding.getRoot());
        }
    }

    @Test
    public void generateTimeSwitchesToHoursAtOneHour() {
        assertEquals("00:00", StringUtils.generateTime(999));
        assertEquals("59:59", StringUtils.generateTime(3_599_000));
        assertEquals("1:00:00", StringUtils.generateTime(3_600_000));
        assertEquals("10:02:05", StringUtils.generateTime(36_125_000));
    }
}
