/*
 * Finds a walking route for a monster over the level's tile grid. calcPathWeights runs six
 * depth-first walks from the start cell toward the target cell, each trying the four moves in its
 * own order and stamping visit weights into calcPathMap. It then steps greedily from the target to
 * the smallest neighbouring weight and numbers that route in pathMap. getDir reads pathMap to give
 * a monster its next move, so calcPathWeights must run first. Both share grids sized once from the
 * level in the constructor.
 */
package com.pelmefen.loderunner.scenes.game.monsters;

import com.pelmefen.loderunner.misc.Common;
import com.pelmefen.loderunner.scenes.game.level.LevelConfig;

public class MonsterPathDetector
{
	// Число вариантов расчёта путей (с разным порядком обхода направлений)
	protected final static int PATHS_CALCULATIONS_COUNT = 6;
	/**
	 * Direction codes returned by getDir; values 0 to 3 also select the first four move orders in
	 * findPathWeights, and 4 and 5 select two more.
	 */
	public final static int DIR_RIGHT = 0;
	public final static int DIR_LEFT = 1;
	public final static int DIR_UP = 2;
	public final static int DIR_DOWN = 3;
	
	/**
	 * Set by searchPaths when at least one of the six walks reached the target; detectOptimalPath
	 * runs only then.
	 */
	public boolean pathDetected;
	private boolean pathTargetDetected;
	/**
	 * Running weight counter shared by the recursive findPathWeights calls of one walk; it is
	 * reset to 0 before each walk.
	 */
	private int pathStepWeight;
	/**
	 * Goal cell of the current walk; a branch stops when it reaches this cell.
	 */
	private int pathTargetX;
	private int pathTargetY;
	
	protected final static int MAX_STEPS = 200;
	/**
	 * Marks collision cells in calcPathMap so that findPathWeights treats them as already visited;
	 * it is also the starting minimum in detectOptimalPath, so those cells never win.
	 */
	protected final static int MAX_WEIGHT = 999999;
	
	private LevelConfig levelConfig;
	private int width;
	private int height;
	/**
	 * Route from the last calculation: 1 at the target, then 2, 3 and so on per step, and 0
	 * everywhere else; getDir follows the rising values.
	 */
	public int [][] pathMap;
	/**
	 * Per cell, one weight per move order: 0 means unvisited, MAX_WEIGHT means blocked, and any
	 * other value is that walk's step weight.
	 */
	private int [][][] calcPathMap;
	
	public MonsterPathDetector (LevelConfig levelConfiguration)
	{
		levelConfig = levelConfiguration;
		
		width = levelConfig.levelWidth;
		height = levelConfig.levelHeight;
		pathMap = new int [height][];
		calcPathMap = new int [height][][];
		
		// Выделяем память
		for (int i = 0; i < height; i++)
		{
			pathMap [i] = new int [width];
			calcPathMap [i] = new int [width][];
			
			for (int j = 0; j < width; j++)
			{
				pathMap [i][j] = 0;
				calcPathMap [i][j] = new int [PATHS_CALCULATIONS_COUNT];
				
				for (int k = 0; k < PATHS_CALCULATIONS_COUNT; k++)
					calcPathMap [i][j][k] = 0;
			}
		}
	}
	
	// Расчёт всех возможных путей
	public void calcPathWeights (int x, int y, int startX, int startY)
	{
		resetMap ();
		
		// Only the target row is clamped, so a target above the map uses row 0 instead of indexing
		// row -1.
		y = Math.max (0, y);
		
		searchPaths (x, y, startX, startY);
		
    if (pathDetected)
			detectOptimalPath (x, y, startX, startY);
	}
	
	// Сброс значений путей ко всем возможным точкам
	private void resetMap ()
	{
		for (int i = 0; i < height; i++)
		{
			for (int j = 0; j < width; j++)
			{
				pathMap [i][j] = 0;
				
				for (int k = 0; k < PATHS_CALCULATIONS_COUNT; k++)
					calcPathMap [i][j][k] = Common.findArrayValue (levelConfig.monsterColliBlocks, levelConfig.levelMap [i][j]) != -1 ? MAX_WEIGHT : 0;
			}
		}
	}
	
	// Расчёт путей ко всем возможным точкам
	private void searchPaths (int x, int y, int startX, int startY)
	{
		pathDetected = false;
		
		for (int k = 0; k < PATHS_CALCULATIONS_COUNT; k++)
		{
			pathTargetX = x;
			pathTargetY = y;
			pathTargetDetected = false;
			pathStepWeight = 0;
			// Clears the target cell even if resetMap blocked it, so a walk can still end on it.
			calcPathMap [pathTargetY][pathTargetX][k] = 0;
			
			// Each walk begins at (startX, startY) and searches toward (x, y).
			findPathWeights (k, startX, startY);
			
			if (pathTargetDetected)
				pathDetected = true;
		}
	}
	
	// Определение оптимального пути
	private void detectOptimalPath (int x, int y, int endX, int endY)
	{
		int targetDir = -1;
		int k = 1;
		int min;
		
		// Numbering starts at the target, so route values grow toward (endX, endY), the cell where
		// the walks began.
		pathMap [y][x] = 1;
		
		// k starts at 1 and is raised before each step, so at most 199 steps, numbered 2 to 200,
		// are marked.
		while (k < MAX_STEPS)
		{
			k++;
			min = MAX_WEIGHT;
			targetDir = -1;
			
			// Across all six orders it keeps the single smallest positive weight below MAX_WEIGHT
			// among the four neighbours. Because the comparison is a strict <, ties go to the
			// earlier order and, within one order, to right, up, left, down; for example, right 5
			// and up 5 in order 0 pick right.
			for (int i = 0; i < PATHS_CALCULATIONS_COUNT; i++)
			{
				if (x < width - 1 && calcPathMap [y][x + 1][i] > 0 && calcPathMap [y][x + 1][i] < min)
				{
					min = calcPathMap [y][x + 1][i];
					
					targetDir = DIR_RIGHT;
				}
				
				if (y > 0 && calcPathMap [y - 1][x][i] > 0 && calcPathMap [y - 1][x][i] < min)
				{
					min = calcPathMap [y - 1][x][i];
					
					targetDir = DIR_UP;
				}
				
				if (x > 0 && calcPathMap [y][x - 1][i] > 0 && calcPathMap [y][x - 1][i] < min)
				{
					min = calcPathMap [y][x - 1][i];
					
					targetDir = DIR_LEFT;
				}
				
				if (y < height - 1 && calcPathMap [y + 1][x][i] > 0 && calcPathMap [y + 1][x][i] < min)
				{
					min = calcPathMap [y + 1][x][i];
					
					targetDir = DIR_DOWN;
				}
			}
			
			// With no visited neighbour in any order, the route ends here, short of the start.
			if (targetDir == -1)
				return;
			
			switch (targetDir)
			{
			case DIR_RIGHT:
				
				x++;
				
				break;
				
			case DIR_LEFT:
				
				x--;
				
				break;
				
			case DIR_UP:
				
				y--;
				
				break;
				
			case DIR_DOWN:
				
				y++;
				
				break;
			}
			
			pathMap [y][x] = k;
			
			if (x == endX && y == endY)
				break;
		}
	}
	
	// Сканирование возможных путей
	private void findPathWeights (int dir, int x, int y)
	{
		boolean moveLeft;
		boolean moveRight;
		boolean moveUp;
		boolean moveDown;
		
		// Проверка на границы карты...
		if (x < 0 || x > width - 1 || y < 0 || y > height - 1)
			return;
		
		// Проверка, не посещена ли клетка...
		else if (calcPathMap [y][x][dir] != 0)
			return;
		
		// Вес пути увеличен
		pathStepWeight++;
		// The weight is this cell's depth in the depth-first walk, as a branch that misses the
		// target gives its weight back on return; the start gets 1.
		calcPathMap [y][x][dir] = pathStepWeight;
		
		// Проверка на нахождение в пункте назначения...
		if (x == pathTargetX && y == pathTargetY)
		{
			pathTargetDetected = true;
			
			return;
		}
		
		// Проверка на возможность движения налево или направо...
		moveLeft = false;
		moveRight = false;
		
		// A sideways move needs a collision or stairs block below the destination, or a beam in
		// the current cell; on the bottom row both sideways moves are always allowed. At the left
		// edge (x = 0) no left move is tried, even on a beam.
		if (y == height - 1 || (x > 0 && (Common.findArrayValue (levelConfig.monsterColliBlocks, levelConfig.levelMap [y + 1][x - 1]) != -1 || Common.findArrayValue (levelConfig.stairsBlocks, levelConfig.levelMap [y + 1][x - 1]) != -1 || levelConfig.levelMap [y][x] == levelConfig.beamBlock)))
			moveLeft = true;
		
		if (y == height - 1 || (x < width - 1 && (Common.findArrayValue (levelConfig.monsterColliBlocks, levelConfig.levelMap [y + 1][x + 1]) != -1 || Common.findArrayValue (levelConfig.stairsBlocks, levelConfig.levelMap [y + 1][x + 1]) != -1 || levelConfig.levelMap [y][x] == levelConfig.beamBlock)))
			moveRight = true;
		
		// Проверка на возможность движения по лестнице...
		moveUp = false;
		moveDown = false;
		
		// ...лестница
		if (levelConfig.levelMap [y][x] == levelConfig.stairsBlock)
			moveUp = true;
		
		// ...лестница сверху
		if (!moveUp && y > 0)
			for (int i = y - 1; i > 0; i--)
			{
				// The upward scan stops at the first collision block. A stairs or beam block found
				// higher in the same column before that allows one step up; row 0 is never
				// checked, because i stops at 1.
				if (Common.findArrayValue (levelConfig.monsterColliBlocks, levelConfig.levelMap [i][x]) != -1)
					break;
				
				if (levelConfig.levelMap [i][x] == levelConfig.stairsBlock || levelConfig.levelMap [i][x] == levelConfig.beamBlock)
				{
					moveUp = true;
					
					break;
				}
			}
		
		// ...лестница снизу
		if (!moveDown && y < height - 1 && levelConfig.levelMap [y + 1][x] == levelConfig.stairsBlock)
			moveDown = true;
		
		// Поиск в пользу конкретного пути...
		
		// ...направо
		if (dir == DIR_RIGHT)
		{
			// Order 0 tries left, right, up, down; orders 1 to 5 try right-up-down-left,
			// up-down-left-right, left-up-down-right, down-right-up-left and up-right-left-down.
			// The branch tried first is stamped first and so gets the lower weights.
			if (moveLeft)
				findPathWeights (dir, x - 1, y);
			
			if (moveRight)
				findPathWeights (dir, x + 1, y);
			
			if (moveUp)
				findPathWeights (dir, x, y - 1);
			
			if (moveDown)
				findPathWeights (dir, x, y + 1);
		}
		
		// ...налево
		else if (dir == DIR_LEFT)
		{
			if (moveRight)
				findPathWeights (dir, x + 1, y);
			
			if (moveUp)
				findPathWeights (dir, x, y - 1);
			
			if (moveDown)
				findPathWeights (dir, x, y + 1);
			
			if (moveLeft)
				findPathWeights (dir, x - 1, y);
		}
		
		// ...вверх
		else if (dir == DIR_UP)
		{
			if (moveUp)
				findPathWeights (dir, x, y - 1);
			
			if (moveDown)
				findPathWeights (dir, x, y + 1);
			
			if (moveLeft)
				findPathWeights (dir, x - 1, y);
			
			if (moveRight)
				findPathWeights (dir, x + 1, y);
		}
		
		// ...вниз
		else if (dir == DIR_DOWN)
		{
			if (moveLeft)
				findPathWeights (dir, x - 1, y);
			
			if (moveUp)
				findPathWeights (dir, x, y - 1);
			
			if (moveDown)
				findPathWeights (dir, x, y + 1);
			
			if (moveRight)
				findPathWeights (dir, x + 1, y);
		}
		
		// ...иной порядок обхода (сначала вниз)
		else if (dir == DIR_UP + 2)
		{
			if (moveDown)
				findPathWeights (dir, x, y + 1);
			
			if (moveRight)
				findPathWeights (dir, x + 1, y);
			
			if (moveUp)
				findPathWeights (dir, x, y - 1);
			
			if (moveLeft)
				findPathWeights (dir, x - 1, y);
		}
		
		// ...иной порядок обхода (сначала вверх)
		else
		{
			if (moveUp)
				findPathWeights (dir, x, y - 1);
			
			if (moveRight)
				findPathWeights (dir, x + 1, y);
			
			if (moveLeft)
				findPathWeights (dir, x - 1, y);
			
			if (moveDown)
				findPathWeights (dir, x, y + 1);
		}
		
		// Если данный путь проходит мимо цели, то уменьшение веса пути...
		if (!pathTargetDetected)
		{
			// Once the target is found, later branches stop giving weight back, so cells stamped
			// afterwards get weights above the target's.
			pathStepWeight--;
		}
	}
	
	// Возврат направления
	public int getDir (int x, int y)
	{
		// Converts pixels to tiles; the y - 1 puts a pixel on a tile's lower boundary into the
		// tile above, so with tileHeight 16, y = 32 gives row 1.
		int tileX = x / levelConfig.tileWidth;
		int tileY = (y - 1) / levelConfig.tileHeight;
		int w = pathMap [tileY][tileX];
		
		// Returns the first neighbour, checked left, right, up, down, whose value exceeds the
		// current cell's, not the largest such neighbour; on a cell off the route (value 0), any
		// neighbour on the route qualifies.
		if (tileX > 0 && pathMap [tileY][tileX - 1] > w)
			return DIR_LEFT;
		
		else if (tileX < width - 1 && pathMap [tileY][tileX + 1] > w)
			return DIR_RIGHT;
		
		else if (tileY > 0 && pathMap [tileY - 1][tileX] > w)
			return DIR_UP;
		
		else if (tileY < height - 1 && pathMap [tileY + 1][tileX] > w)
			return DIR_DOWN;
		
		// -1 when no neighbour has a higher value, as at the route's last cell.
		return -1;
	}
}
