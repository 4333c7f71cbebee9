package com.pelmefen.loderunner;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pelmefen.loderunner.scenes.ScenesCodes;

public class GameManager extends Activity {

	// размеры области игры на экране устройства
	public static final int GAME_HEIGHT = 150;
	/**
	 * Stays -1 until GameView computes the width from the screen's aspect ratio on its first draw.
	 */
	public static int GAME_WIDTH = -1;

	// множитель изменения размера холста
	public static float GAME_SCALE = 1;

	// задержка между кадрами игры
	public static final int SLEEP_TIME = 30;

	// флаг работы игрового цикла
	private volatile boolean runned;
	// флаг паузы приложения
	private volatile boolean paused;

	// менеджер экранов
	private ScenesManager scenesManager;
	// нить приложения
	private Thread thread;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// экран не гаснет во время игры
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		runned = true;
		paused = false;

		setContentView(R.layout.game_layout);

		GameView gameView = findViewById(R.id.gameView);

		// создание менеджера экранов
		scenesManager = new ScenesManager(this, gameView);

		// привязка холста к экрану
		gameView.init(scenesManager);

		// установка слушателя событий экрана
		RelativeLayout layout = findViewById(R.id.layout);
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				scenesManager.touch(event);
				// Returning true claims the gesture, so the move and up events that follow are
				// also delivered here.
				return true;
			}
		});

		// установка первого экрана (логотип)
		scenesManager.setScene(ScenesCodes.SCENE_INTRO_LOGO);

		// создание нити приложения
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Checked on every pass; onDestroy clears it, and the thread ends within about one
				// sleep period.
				while(runned) {
					// While paused the thread keeps looping without updating, so onResume needs no
					// new thread.
					if(!paused) {
						scenesManager.update();
					}
					try {
						Thread.sleep(SLEEP_TIME);
					} catch(InterruptedException e) {
						// An interrupt only cuts the sleep short; the loop keeps running until
						// runned is false.
						Log.d("Thread error", e.toString());
					}
				}
			}
		});
		// и её запуск
		thread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// кнопка «назад» передаётся текущему экрану, кроме главного экрана (код 1)
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && scenesManager.getSceneCode() != ScenesCodes.SCENE_INTRO_MAIN) {
			handled = scenesManager.backPressed();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// приостановка игры при выходе из приложения
		scenesManager.pause();
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// возобновление игры при возврате в приложение
		scenesManager.resume();
		paused = false;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// выгрузка ресурсов
		scenesManager.destroy();
		runned = false;

		thread = null;
	}

}
