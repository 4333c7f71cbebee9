package com.pelmefen.loderunner.scenes.game.monsters;

import com.pelmefen.loderunner.scenes.game.Game;

/**
 * A monster that crumbles after landing from a long fall, stays still and harmless for a while,
 * then reassembles.
 */
public class MonsterSkeleton extends Monster
{
	protected static final int DROP_TIME = 10;
	protected static final int BREAK_TIME = 100;
	
	protected int dropTime;
	protected int breakTime;
	protected boolean isBreak;
	
	public MonsterSkeleton (Game g, int x, int y)
	{
		super (g, x, y);
		
		monSprite = sceneResources.monSprites [1];
	}
	
	// Обновляет состояние объекта
	public void update ()
	{
		super.update ();
		
		// Re-rolled on every update: walk speed falls in [1, 2) and stairs speed in [0, 2).
		maxWalkSpeed = (float) Math.random () + 1;
		maxStairsSpeed = (float) (Math.random () * 2);
		
		// Учёт времени в падении
		if (state == STATE_DOWN)
			dropTime++;
		
		else
			dropTime = 0;
	}
	
	// Проверить столкновение с Героем
	protected void checkHeroCollision ()
	{
		if (!isBreak)
			super.checkHeroCollision ();
	}
	
	// Обновить состояние Монстра
	protected void updateState ()
	{
		// Рассыпавшийся скелет стоит на месте
		if (isBreak)
		{
			moveRight = false;
			moveLeft = false;
		}
		
		super.updateState ();
		
		// Crumbles on landing off stairs after more than DROP_TIME updates in STATE_DOWN.
		if (inGround && !inStairs && dropTime > DROP_TIME)
		{
			isBreak = true;
			dropTime = 0;
			breakTime = BREAK_TIME;
		}
		
		// Being stuck cancels crumbling.
		if (isStuck)
			isBreak = false;
	}
	
	// Обновить изображение Монстра
	protected void updateFrames ()
	{
		if (!isStuck && isBreak)
		{
			// Анимация рассыпания и сборки
			if (state != STATE_BREAK)
			{
				// STATE_BREAK marks the crumble animation so that it is started only once.
				state = STATE_BREAK;
				
				setBaseFrame (36);
				setFrame (0);
			}
			
			// Frames play forward while breakTime runs. After that, and only if not stuck in, they
			// play back, and isBreak clears when updateFramesDec returns false.
			if (--breakTime <= 0 && !isStuckIn)
			{
				if (!updateFramesDec (true))
					isBreak = false;
			}
			else
				updateFramesInc (true);
		}
		
		else
			super.updateFrames ();
	}
}
