/*
 * Robolectric tests that load the app's packaged manifest data and resources in a simulated
 * Android runtime and check the launcher label and icon, themes, an EditText style, the dev server
 * port, the file-path XML and two bundled assets. Every test reads from one shared application
 * instance, and both theme tests use the colorPrimary helper.
 */
package com.dornetix.frytbroker;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void launcherShowsNameAndIcon() {
    var info = app.getApplicationInfo();
    assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertNotNull(app.getDrawable(info.icon));
  }

  /**
   * Resolves colorPrimary through the given context's theme, following references so data holds
   * the final color; fails the test if the theme lacks the attribute.
   */
  private int colorPrimary(Context context) {
    var value = new TypedValue();
    assertTrue(context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true));
    return value.data;
  }

  @Test
  public void appThemeGivesColorPrimary() {
    int theme = app.getApplicationInfo().theme;
    assertEquals(R.style.AppTheme, theme);
    assertEquals(app.getColor(R.color.colorPrimary), colorPrimary(new ContextThemeWrapper(app, theme)));
  }

  @Test
  public void resetEditTextHasNoBackgroundOrPadding() {
    // Passing the style as defStyleRes with defStyleAttr 0 applies it directly.
    var text = new EditText(app, null, 0, R.style.ResetEditText);
    assertNull(text.getBackground());
    // Padding is never negative here, so a zero sum means left and top are both zero.
    assertEquals(0, text.getPaddingLeft() + text.getPaddingTop());
  }

  @Test
  public void splashThemeShowsLayerListOverAppTheme() {
    var splash = new ContextThemeWrapper(app, R.style.Theme_App_SplashScreen);
    var value = new TypedValue();
    splash.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
    assertEquals(R.drawable.splashscreen, value.resourceId);
    assertTrue(splash.getDrawable(value.resourceId) instanceof LayerDrawable);
    // The splash theme must still resolve the same primary color as the app theme.
    assertEquals(app.getColor(R.color.colorPrimary), colorPrimary(splash));
  }

  @Test
  public void devServerPortIs8081() {
    assertEquals(8081, app.getResources().getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void filePathsNameExternalFilesAndCache() throws Exception {
    var paths = app.getResources().getXml(R.xml.file_paths);
    // next reaches the root start tag; each nextTag pair then reaches a child's start tag and then
    // its end tag, where getName is read.
    paths.next();
    paths.nextTag();
    paths.nextTag();
    assertEquals("external-files-path", paths.getName());
    paths.nextTag();
    paths.nextTag();
    assertEquals("cache-path", paths.getName());
  }

  @Test
  public void bundledFontAndIconOpen() throws Exception {
    var head = new byte[4];
    app.getResources().openRawResource(R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign).read(head);
    // Compares the first four bytes of the font file to the expected header.
    assertArrayEquals(new byte[] {0, 1, 0, 0}, head);
    var icon = BitmapFactory.decodeResource(app.getResources(), R.drawable.node_modules_reactnavigation_elements_src_assets_backicon);
    assertEquals(96, icon.getWidth());
    assertEquals(96, icon.getHeight());
  }
}
