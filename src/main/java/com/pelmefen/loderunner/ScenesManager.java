/*
 * Holds the current scene together with the shared settings, sound, ad, resource and
 * canvas-position managers, and passes the activity's lifecycle events, touches, back presses,
 * game-thread ticks and draw calls on to the active scene. The game thread calls update and the
 * view's onDraw calls redraw. setScene, update, touch, backPressed and redraw are synchronized on
 * this object, so a tick, a touch or a draw cannot run against a scene while setScene is swapping
 * it.
 */
package com.pelmefen.loderunner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.pelmefen.loderunner.ad.VideoAdManager;
import com.pelmefen.loderunner.misc.CanvasPositions;
import com.pelmefen.loderunner.misc.GameSounds;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.SettingsManager;
import com.pelmefen.loderunner.misc.SoundsManager;
import com.pelmefen.loderunner.scenes.IScene;
import com.pelmefen.loderunner.scenes.ScenesCodes;
import com.pelmefen.loderunner.scenes.game.Game;
import com.pelmefen.loderunner.scenes.introAbout.IntroAbout;
import com.pelmefen.loderunner.scenes.introCompleted.IntroCompleted;
import com.pelmefen.loderunner.scenes.introEnd.IntroEnd;
import com.pelmefen.loderunner.scenes.introGameOver.IntroGameOver;
import com.pelmefen.loderunner.scenes.introLogo.IntroLogo;
import com.pelmefen.loderunner.scenes.introMain.IntroMain;
import com.pelmefen.loderunner.scenes.introWelcome.IntroWelcome;
import com.pelmefen.loderunner.scenes.menuLevels.MenuLevels;
import com.pelmefen.loderunner.scenes.menuSettings.MenuSettings;

public class ScenesManager {

	// ссылка на активити
	private Activity gameActivity;

	// ссылка на игровую вью
	private View           gameView;

	// ссылка на текущий экран
	private IScene         scene;

	public ResourcesManager resourcesManager;
	public VideoAdManager   videoAdManager;
	public CanvasPositions  canvasPositions;
	public SoundsManager    soundsManager;
	public SettingsManager  settingsManager;
	private GameSounds	gameSounds;
	// код текущего экрана
	private int sceneCode;

	public ScenesManager(Activity activity, View gameView) {

		this.gameView = gameView;
		this.gameActivity = activity;
		this.scene = null;
		this.canvasPositions = new CanvasPositions();

		// создание менеджеров настроек и звуков
		settingsManager = new SettingsManager(this.gameActivity);
		// settingsManager must already exist here, because the sound manager starts from the saved
		// sound setting.
		soundsManager = new SoundsManager(this.gameActivity, this.settingsManager.soundsEnabled);
		gameSounds = new GameSounds(this.soundsManager);

		this.videoAdManager = new VideoAdManager(this.gameActivity,this);

		resourcesManager = new ResourcesManager(this.gameActivity, this.gameSounds);
		gameSounds.loadSounds();
	}

	public synchronized void setScene(int sceneCode) {
		if (this.scene != null) {
			this.scene.destroy();
			this.scene = null;
		}
		// The code is stored before the switch, so an unknown code leaves scene null while
		// getSceneCode still reports it. In that state update, touch and redraw do nothing and
		// backPressed returns true.
		this.sceneCode = sceneCode;
		switch (sceneCode) {
			case ScenesCodes.SCENE_INTRO_LOGO:
				this.scene = new IntroLogo(this);
				break;
			case ScenesCodes.SCENE_INTRO_MAIN:
				this.scene = new IntroMain(this);
				break;
			case ScenesCodes.SCENE_INTRO_WELCOME:
				this.scene = new IntroWelcome(this);
				break;
			case ScenesCodes.SCENE_INTRO_COMPLETED:
				this.scene = new IntroCompleted(this);
				break;
			case ScenesCodes.SCENE_INTRO_GAME_OVER:
				this.scene = new IntroGameOver(this);
				break;
			case ScenesCodes.SCENE_INTRO_END:
				this.scene = new IntroEnd(this);
				break;
			case ScenesCodes.SCENE_INTRO_ABOUT:
				this.scene = new IntroAbout(this);
				break;
			case ScenesCodes.SCENE_MENU_LEVELS:
				this.scene = new MenuLevels(this);
				break;
			case ScenesCodes.SCENE_MENU_SETTINGS:
				this.scene = new MenuSettings(this);
				break;
			case ScenesCodes.SCENE_GAME:
				this.scene = new Game(this);
				break;
		}
	}

	public synchronized boolean backPressed() {
		if (this.scene != null) {
			return this.scene.backPressed();
		} else {
			// With no scene, the back press is reported as handled, so GameManager does not pass
			// it on to the default activity handling.
			return true;
		}
	}

	public int getSceneCode() {
		return this.sceneCode;
	}

	public synchronized void touch(MotionEvent event) {
		if (this.scene != null) {
			this.scene.touch(event);
		}
	}

	public synchronized void update() {
		if (this.scene != null) {
			this.scene.update();
			// update runs on the game thread, so it uses postInvalidate to ask for a redraw.
			// GameView's onDraw then calls redraw on the UI thread.
			this.gameView.postInvalidate();
		}

	}

	// вызываем паузу
	public void pause() {
		this.soundsManager.pause();
		this.videoAdManager.pause();
	}

	// снимаем паузу
	public void resume() {
		this.soundsManager.resume();
		this.videoAdManager.resume();
	}

	/**
	 * GameView calls this with offset 0,0 and the scale it computes from its height. For example,
	 * a view 600 pixels high gives 600 / 150 = 4, so scenes can find how large one game pixel is
	 * on screen.
	 */
	public void setCanvasPositions(int x, int y, float scale) {
		this.canvasPositions.x = x;
		this.canvasPositions.y = y;
		this.canvasPositions.scale = scale;
	}

	/*
	Отрисовка экрана
	 */
	public synchronized void redraw(Canvas gameCanvas) {
		if (gameCanvas != null) {
			if (this.scene != null) {
				this.scene.redraw(gameCanvas);
			}
		}
	}

	// открытие адреса во внешнем приложении
	public void openUrl(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// With no installed app that can open the address nothing opens.
		try {
			this.gameActivity.startActivity(browserIntent);
		} catch (ActivityNotFoundException e) {
		}
	}

	// выгрузка ресурсов
	public void destroy() {
		// Only the managers are released here, and the current scene's destroy is not called. Only
		// setScene destroys a scene, and it does so when replacing it.
		this.videoAdManager.destroy();
		this.gameSounds.destroy();
		this.soundsManager.unloadAll();
	}
	public void onRewarded() {
	}
}
