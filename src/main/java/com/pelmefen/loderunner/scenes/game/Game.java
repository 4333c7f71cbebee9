/*
 * Runs one level as a scene. The constructor loads the level chosen in settings into levelConfig,
 * then parseItems scans the tile map to place the hero, monsters and bonuses, clearing their
 * marker tiles. Each update goes either to the pause menu or to the controls, topbar, hero,
 * monsters and crushed blocks, then eases the camera (gameX, gameY) toward the hero. redraw copies
 * the camera into levelX/levelY and draws only the visible tile rectangle. pickBonus counts
 * collected bonuses and enables the end stairs at the total; reaching the top with them enabled
 * starts a countdown that closes the scene.
 */
package com.pelmefen.loderunner.scenes.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.pelmefen.loderunner.GameManager;
import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.ScenesManager;
import com.pelmefen.loderunner.misc.Common;
import com.pelmefen.loderunner.misc.Sprite;
import com.pelmefen.loderunner.scenes.SScene;
import com.pelmefen.loderunner.scenes.ScenesCodes;
import com.pelmefen.loderunner.scenes.game.common.GameControls;
import com.pelmefen.loderunner.scenes.game.common.Hero;
import com.pelmefen.loderunner.scenes.game.common.PauseMenu;
import com.pelmefen.loderunner.scenes.game.common.SceneResources;
import com.pelmefen.loderunner.scenes.game.common.Topbar;
import com.pelmefen.loderunner.scenes.game.level.CrushedBlocksList;
import com.pelmefen.loderunner.scenes.game.level.LevelConfig;
import com.pelmefen.loderunner.scenes.game.level.LevelsList;
import com.pelmefen.loderunner.scenes.game.monsters.MonstersList;

public class Game extends SScene
{
	/**
	 * Number of non-animated update calls the level-end countdown lasts before the scene closes.
	 */
	private static final int LEVEL_COMPLETED_TIME = 60;
	private static final int MAX_LIVES = 3;

	/**
	 * Subtracted from the hero position to place the starting camera; HERO_CENTER_Y is also the
	 * vertical follow offset in update.
	 */
	private static final int HERO_CENTER_X = 70;
	private static final int HERO_CENTER_Y = 75;

	/**
	 * Camera position in level pixels, kept as floats so the 10% easing steps accumulate; redraw
	 * truncates it into levelX/levelY.
	 */
	private float gameX, gameY;
	public int levelX, levelY;

	public LevelConfig levelConfig = new LevelConfig();
	public SceneResources sceneResources = new SceneResources(resourcesManager);
	public GameControls gameControls = new GameControls(this);
	public Hero hero;
	public MonstersList monstersList;
	public CrushedBlocksList crushedBlocksList;
	public PauseMenu pauseMenu = new PauseMenu(this);
	public Topbar topbar = new Topbar(this);

	public int bonusesCount;
	public int collectedBonuses;

	public int levelCompletedTime;
	public int heroLives;

	public Game(ScenesManager scenesManager)
	{
		super(scenesManager);

		// Loading must come before parseItems, which reads and rewrites levelConfig.levelMap.
		LevelsList levelsList = new LevelsList(resourcesManager, levelConfig);
		levelsList.loadLevel(settingsManager.level);
		parseItems();

		levelCompletedTime = 0;
		heroLives = MAX_LIVES;
		collectedBonuses = 0;

		resourcesManager.sounds.playMusic(R.raw.music_game);
	}

	private void parseItems()
	{
		bonusesCount = 0;
		monstersList = new MonstersList(this);
		crushedBlocksList = new CrushedBlocksList(this);

		// First pass places the hero; if several hero tiles exist, each creates a new Hero and the
		// last in row order wins.
		for (int i = 0; i < levelConfig.levelHeight; i++)
			for (int j = 0; j < levelConfig.levelWidth; j++)
			{
				if (levelConfig.levelMap[i][j] == levelConfig.heroTileIndex)
				{
					// Spawn point is the tile's horizontal centre and its bottom edge: with
					// 20-pixel tiles, j=3, i=2 gives (70, 60).
					hero = new Hero(this,
							(int) ((j + 0.5f) * levelConfig.tileWidth),
							(i + 1) * levelConfig.tileHeight);
					gameX = hero.x - HERO_CENTER_X;
					gameY = hero.y - HERO_CENTER_Y;
					// Clearing the marker keeps it from being drawn as a tile or matched again.
					levelConfig.levelMap[i][j] = 0;
				}
			}
		// Monster tile values map to type indexes: with monsterTileIndex 40 and monstersCount 3,
		// tiles 40, 41, 42 become types 0, 1, 2.
		for (int i = 0; i < levelConfig.levelHeight; i++)
			for (int j = 0; j < levelConfig.levelWidth; j++)
			{
				int tileValue = levelConfig.levelMap[i][j];
				if ((tileValue >= levelConfig.monsterTileIndex) && (tileValue < (levelConfig.monsterTileIndex + levelConfig.monstersCount)))
				{
					monstersList.addItem(tileValue - levelConfig.monsterTileIndex,
							(int) ((j + 0.5f) * levelConfig.tileWidth),
							(i + 1) * levelConfig.tileHeight);
					levelConfig.levelMap[i][j] = 0;
				}
				else if (Common.findArrayValue(levelConfig.bonusBlocks, tileValue) != -1)
				{
					// Each bonus tile is replaced by a random entry of bonusBlocks, so placed
					// bonus types are shuffled; bonusesCount is the total to collect.
					levelConfig.levelMap[i][j] = levelConfig.bonusBlocks[(int)(Math.random() * levelConfig.bonusBlocks.length)];
					bonusesCount++;
				}
			}
	}

	/**
	 * Always returns true; the comparison is >=, so any pick at or past the total enables the end
	 * stairs.
	 */
	public boolean pickBonus()
	{
		collectedBonuses++;
		if (collectedBonuses >= bonusesCount)
		{
			resourcesManager.sounds.playSound(resourcesManager.sounds.soundBonusLast);
			levelConfig.endStairsEnabled = true;
		}
		else
		{
			resourcesManager.sounds.playRandomSound(resourcesManager.sounds.soundsBonus);
		}
		return true;
	}

	@Override
	public void touch(MotionEvent event)
	{
		if (pauseMenu.isActive())
			pauseMenu.touch(event);
		else
			gameControls.touch(event);
	}

	/**
	 * False while a scene transition animates or the level-end countdown runs.
	 */
	public boolean allowProcess()
	{
		return !isAnimated() && (levelCompletedTime == 0);
	}

	@Override
	public void update()
	{
		if (pauseMenu.isActive())
			pauseMenu.update();
		else
		{
			gameControls.update();
			topbar.update();
			hero.update();
			monstersList.update();
			crushedBlocksList.update();

			// A level wider than the screen lets the camera close 10% of the gap to the hero each
			// frame, clamped to the level edges; a gap of 40 moves it 4 pixels. A narrower level
			// is centred, with a negative offset.
			if (levelConfig.levelWidth * levelConfig.tileWidth > GameManager.GAME_WIDTH)
				gameX = Math.max(0, Math.min((levelConfig.levelWidth * levelConfig.tileWidth) - GameManager.GAME_WIDTH,
						gameX + ((hero.x - (GameManager.GAME_WIDTH / 2) - gameX) * 0.1f)));
			else
				gameX = ((levelConfig.levelWidth * levelConfig.tileWidth) - GameManager.GAME_WIDTH) / 2;
			// Vertically the camera aims to keep the hero HERO_CENTER_Y pixels below the top, not
			// centred.
			if (levelConfig.levelHeight * levelConfig.tileHeight > GameManager.GAME_HEIGHT)
				gameY = Math.max(0, Math.min((levelConfig.levelHeight * levelConfig.tileHeight) - GameManager.GAME_HEIGHT,
						gameY + ((hero.y - HERO_CENTER_Y - gameY) * 0.1f)));
			else
				gameY = ((levelConfig.levelHeight * levelConfig.tileHeight) - GameManager.GAME_HEIGHT) / 2;

			// The countdown and the exit check pause while the scene is animating.
			if (!isAnimated())
			{
				if (levelCompletedTime > 0)
				{
					levelCompletedTime--;
					if (levelCompletedTime == 0)
						close(ScenesCodes.SCENE_INTRO_COMPLETED, false);
				}
				else if (levelConfig.endStairsEnabled && (hero.y <= 0))
				{
					// A hero y at or below 0 means the feet reached the top edge of the level.
					resourcesManager.sounds.playSound(resourcesManager.sounds.soundLevelEnd);
					levelCompletedTime = LEVEL_COMPLETED_TIME;
				}
			}
		}
		// Called on both the paused and running paths.
		super.update();
	}

	private Rect getLevelZone()
	{
		// Visible tile range: the camera's tile plus one screen of tiles plus 2 for partly shown
		// edges, clamped to the map; with 20-pixel tiles, levelX 50 and a 320-wide screen, columns
		// 2 to 19 are drawn.
		int minX = Math.max(0, levelX / levelConfig.tileWidth);
		int minY = Math.max(0, levelY / levelConfig.tileHeight);
		int maxX = Math.min(levelConfig.levelWidth, minX + 2 +
				(GameManager.GAME_WIDTH / levelConfig.tileWidth));
		int maxY = Math.min(levelConfig.levelHeight, minY + 2 +
				(GameManager.GAME_HEIGHT / levelConfig.tileHeight));
		return new Rect(minX, minY, maxX, maxY);
	}

	private void drawBackground(Canvas canvas)
	{
		Paint paint = new Paint();
		// The colour has no alpha byte, so alpha is set to opaque separately.
		paint.setColor(0x18131b);
		paint.setAlpha(255);
		canvas.drawRect(0, 0, GameManager.GAME_WIDTH, GameManager.GAME_HEIGHT, paint);
	}

	@Override
	public void redraw(Canvas canvas)
	{
		levelX = (int) gameX;
		levelY = (int) gameY;
		Rect levelZone = getLevelZone();
		drawBackground(canvas);
		// Monster layer 0 is drawn beneath the tiles and layer 1 above them.
		monstersList.redraw(canvas, 0);
		for (int i = levelZone.top; i < levelZone.bottom; i++)
			for (int j = levelZone.left; j < levelZone.right; j++)
			{
				int drawX = (j * levelConfig.tileWidth) - levelX;
				int drawY = (i * levelConfig.tileHeight) - levelY;
				int tileValue = levelConfig.levelMap[i][j];
				// End stairs stay invisible until every bonus is collected.
				if ((tileValue == levelConfig.endStairsBlock) && (!levelConfig.endStairsEnabled))
					tileValue = 0;
				// Tile values are 1-based sprite frames; 0 means empty.
				if (tileValue > 0)
					sceneResources.tilesSprite.draw(canvas, drawX, drawY, tileValue - 1);
			}
		monstersList.redraw(canvas, 1);
		hero.redraw(canvas);
		crushedBlocksList.redraw(canvas);
		topbar.redraw(canvas);
		gameControls.redraw(canvas);
		if (pauseMenu.isActive())
			pauseMenu.redraw(canvas);
		super.redraw(canvas);
	}

	@Override
	public boolean backPressed()
	{
		// Back toggles the pause menu unless an animation runs; the method returns false in every
		// case.
		if (!isAnimated())
		{
			resourcesManager.sounds.playSound(resourcesManager.sounds.soundClick);
			if (pauseMenu.isActive())
				pauseMenu.close();
			else
				pauseMenu.activate();
		}

		return false;
	}
}
