// Stand-in for the cocos2d-x engine's Cocos2dxActivity, which hosts the game's C++ side. The engine
// is not rebuilt here: this is a plain Activity so that AppActivity can start.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
