package com.pelmefen.loderunner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scenes draw into a bitmap fixed at 150 pixels high, which is scaled up to the view's height on
 * each draw.
 */
public class GameView extends View {

	// менеджер экранов
	private ScenesManager manager;

	// игровой холст и битмап
	private Bitmap gameBitmap;
	private Canvas gameCanvas;

	// матрица игрового холста
	private Matrix canvasMatrix;
	// множитель масштабирования холста
	private float canvasScale = 0;
	// высота предыдущего холста
	private float lastHeight = 0;
	// кисть
	private Paint drawPaint;

	public GameView(Context context) {
		super(context);
		// запрет перехода устройства в спящий режим
		this.setKeepScreenOn(true);
	}
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(ScenesManager m) {

		// сохранение ссылки на менеджер экранов
		this.manager = m;

		// создание кисти без сглаживания
		this.drawPaint = new Paint();
		this.drawPaint.setAntiAlias(false);
		this.drawPaint.setFilterBitmap(false);
	}

	// метод, пересоздающий игровой холст при изменении размеров экрана
	private void tryResetCanvas(Canvas canvas) {
		// Width keeps the screen's aspect ratio with integer truncation, e.g. 1920x1080 gives
		// 150*1920/1080 = 266.
		int newWidth = GameManager.GAME_HEIGHT * canvas.getWidth() / canvas.getHeight();
		// A zero scale marks the first draw, which forces the bitmap to be created.
		if(this.lastHeight != canvas.getHeight() || newWidth != GameManager.GAME_WIDTH || this.canvasScale == 0) {
			GameManager.GAME_WIDTH = newWidth;
			this.gameBitmap = Bitmap.createBitmap(GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, Bitmap.Config.ARGB_8888);
			this.gameCanvas = new Canvas(this.gameBitmap);
			this.lastHeight = canvas.getHeight();
			this.canvasScale = (float) canvas.getHeight() / (float) GameManager.GAME_HEIGHT ;
			// Clearing the matrix makes onDraw rebuild it with the new scale and pass that scale
			// to the manager.
			this.canvasMatrix = null;
			GameManager.GAME_SCALE = this.canvasScale;
		}
	}

	// метод, выполняющий отрисовку холста
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// попытка пересоздать холст (в случае необходимости)
		this.tryResetCanvas(canvas);

		// вызов метода перерисовки холста менеджера экранов
		if(this.manager != null){
			// передача ссылки на холст
			this.manager.redraw(this.gameCanvas);
		}

		// выставление матрицы преобразования холста
		if (this.canvasMatrix == null) {
			this.canvasMatrix = new Matrix();
			this.canvasMatrix.preScale(this.canvasScale,this.canvasScale);
			// выставление в менеджере экранов корректирующих значений позиции и множителя холста
			if(this.manager != null){
				this.manager.setCanvasPositions(0, 0, this.canvasScale);
			}
		}

		// отрисовка холста
		if (this.gameBitmap != null) {
			// The truncated width can leave a thin strip on the right uncovered, e.g. 266*7.2 =
			// 1915 of 1920 pixels.
			canvas.drawBitmap(this.gameBitmap, this.canvasMatrix, this.drawPaint);
		}
	}

}
