/*
 * Empty Cocos2dxActivity subclass that GameConfig returns as the main Activity class.
 */
package com.velnolor.eor6;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
}
