/*
 * Movement physics and animation state shared by characters on the tile map. updateState runs each
 * frame: it applies input acceleration and gravity, probes levelConfig cells for stairs, ground,
 * side walls, bonuses and beams, then moves and handles climbing. updateFrames then picks the
 * sprite animation from the flags updateState left. Position (x, y) is the foot point, x the
 * horizontal centre and y the bottom. kill starts a countdown that ends in tryRespawn, which
 * returns to the start point.
 */
package com.pelmefen.loderunner.scenes.game.common;

import com.pelmefen.loderunner.misc.AnimatedElement;
import com.pelmefen.loderunner.misc.Common;
import com.pelmefen.loderunner.scenes.game.level.LevelConfig;

public class BaseHero extends AnimatedElement
{
	/**
	 * Half-width of the collision box and body height above the feet; both also serve as small
	 * probe offsets.
	 */
	protected static final int WIDTH_COLLI = 5;
	protected static final int HEIGHT_COLLI = 20;
	/**
	 * Gravity per frame; from rest ySpeed hits the 5-pixel cap on the 13th frame.
	 */
	protected static final float SPEED_DOWN = 0.4f;
	protected static final float MAX_SPEED_DOWN = 5f;
	protected static final float WALK_SPEED_INC = 0.2f;
	protected static final float FRICTION_DEFAULT = 0.3f;
	protected static final float MAX_WALK_SPEED = 2f;
	protected static final float MAX_STAIRS_SPEED = 2f;
	/**
	 * Extra drop of the feet below the body height when hanging from a beam.
	 */
	protected static final int BEAM_Y = 2;

	/**
	 * Animation states; updateFrames compares state to these to reset the frame only on a change.
	 */
	protected static final int STATE_STOP = 0;
	protected static final int STATE_WALK = 1;
	protected static final int STATE_DOWN = 2;
	protected static final int STATE_STAIRS = 3;
	protected static final int STATE_BEAM = 4;
	protected static final int STATE_DIE = 5;
	protected static final int STATE_FIRE = 6;
	protected static final int STATE_RESPAWN = 7;
	protected static final int STATE_STUCK = 8;
	protected static final int STATE_STUCK_OUT = 9;
	protected static final int STATE_BREAK = 10;
	protected static final int DIE_TIME = 30;

	protected LevelConfig levelConfig;

	public float x, y;
	protected float xSpeed, ySpeed;
	/**
	 * Respawn point, restored by tryRespawn.
	 */
	protected int xStart, yStart;

	/**
	 * dir is 1 facing right and -1 facing left.
	 */
	protected int dir, state;
	protected boolean moveLeft, moveRight, moveUp, moveDown;
	protected boolean isMoving;
	protected boolean inBeam, inGround, inStairs, isClimbStairs;
	protected boolean inFire, isStuck, isStuckOut, isStuckIn, isDie, isRespawn;
	protected int dieTime;
	protected int fireDir;
	protected float maxWalkSpeed;
	protected float maxStairsSpeed;

	// frames during which beams are ignored
	protected int ignoreBeamTime;

	// sprite frames indexes
	protected int BASE_FRAME_STOP = 0, BASE_FRAME_WALK = 0, BASE_FRAME_BEAM = 8, BASE_FRAME_DOWN = 16,
			BASE_FRAME_FIRE = 20, BASE_FRAME_DIE = 28, BASE_FRAME_STAIRS = 32, BASE_FRAME_RESPAWN = 36;

	/**
	 * Cells that block sideways motion; defaults to fullColliBlocks.
	 */
	protected int[] sideColliBlocks;

	public BaseHero(LevelConfig levelConfig, int startX, int startY)
	{
		this.levelConfig = levelConfig;
		x = startX;
		y = startY;
		xSpeed = 0;
		ySpeed = 0;
		xStart = startX;
		yStart = startY;
		dir = (Math.random() < 0.5f) ? -1 : 1;
		maxWalkSpeed = MAX_WALK_SPEED;
		maxStairsSpeed = MAX_STAIRS_SPEED;
		sideColliBlocks = levelConfig.fullColliBlocks;
	}

	/**
	 * Frame offset comes from facing and fire direction: facing right, firing left uses 2 and
	 * right 0; facing left, firing left uses 4 and right 6.
	 */
	protected void fire(int dir)
	{
		fireDir = dir;
		int offset;
		inFire = true;
		state = STATE_FIRE;
		totalFrames = 2;
		offset = 0;
		if (this.dir == 1)
		{
			offset = (dir < 0) ? 2 : 0;
		}
		else
		{
			offset = (dir < 0) ? 4 : 6;
		}
		setBaseFrame(BASE_FRAME_FIRE + offset);
		setFrame(0);
	}

	protected void updateState()
	{
		int tileX, tileY, colYOffset, tileValue;

		// While dead only the countdown runs; DIE_TIME frames after kill, tryRespawn is called.
		if (isDie)
		{
			dieTime--;
			if (dieTime == 0)
				tryRespawn();
			return;
		}

		if (inFire)
		{
			// While firing there is no movement, only easing toward a tile centre on the side away
			// from fireDir.
			fixHorizontal(fireDir);
		}
		else
		{
			// These flags are recomputed from scratch each frame.
			inGround = false;
			isMoving = false;
			isClimbStairs = false;
			inStairs = false;

			// Moving
			isMoving = !isRespawn && (moveLeft || moveRight); 
			if (isMoving)
			{
				if (moveLeft)
					xSpeed -= WALK_SPEED_INC;
				if (moveRight)
					xSpeed += WALK_SPEED_INC;
			}
			// Holding one direction from rest reaches the 2-pixel cap after 10 frames.
			xSpeed = Math.max(-maxWalkSpeed, Math.min(maxWalkSpeed, xSpeed));

			// Gravity
			ySpeed = Math.min(ySpeed + SPEED_DOWN, MAX_SPEED_DOWN);
			
			// 1 = climb down, -1 = climb up, 0 = none
			colYOffset = 0;

			// Stuck characters skip stairs, ground and wall checks.
			if (!isStuck && !isStuckOut && !isStuckIn)
			{
				// Check stairs
				if ((Common.findArrayValue(levelConfig.stairsBlocks,
						levelConfig.getLevelMapCell((int) x, (int) y - 1)) != -1) ||
						(Common.findArrayValue(levelConfig.stairsBlocks,
						levelConfig.getLevelMapCell((int) x, (int) y - HEIGHT_COLLI)) != -1) ||
						(Common.findArrayValue(levelConfig.stairsBlocks,
						levelConfig.getLevelMapCell((int) x, (int) y + 3)) != -1))
				{
					// Stairs count if found just above the feet, at head height or 3 pixels below
					// the feet; gravity is cancelled.
					inStairs = true;
					ySpeed = 0;
				}

				// Ground
				if (ySpeed >= 0)
					if ((int) ((y - WIDTH_COLLI) / levelConfig.tileHeight) != (int) ((y + ySpeed) / levelConfig.tileHeight))
						if ((Common.findArrayValue(levelConfig.fullColliBlocks,
								levelConfig.getLevelMapCell((int) (x - WIDTH_COLLI), (int) (y + ySpeed))) != -1) ||
								(Common.findArrayValue(levelConfig.fullColliBlocks,
								levelConfig.getLevelMapCell((int) (x + WIDTH_COLLI), (int) (y + ySpeed))) != -1))
						{
							// Snaps the feet to the top of the solid row: tileHeight 20, y 58,
							// ySpeed 3 lands at 60.
							y = (int) ((y + ySpeed) / levelConfig.tileHeight) * levelConfig.tileHeight;
							ySpeed = 0;
							inGround = true;
						}
	
				if (inGround)
				{
					// Lifts the character a tile at a time while the cell just above the feet is
					// solid.
					while (y > 0)
						if (Common.findArrayValue(levelConfig.fullColliBlocks,
								levelConfig.getLevelMapCell((int) x, (int) y - 1)) != -1)
							y -= levelConfig.tileHeight;
						else
							break;
				}
	
				// collision left/right
				if (xSpeed < 0)
				{
					// Walls are probed 3 pixels above the feet and at head height, just beyond the
					// half-width.
					if ((Common.findArrayValue(sideColliBlocks, levelConfig.getLevelMapCell(
							(int) (x + xSpeed - WIDTH_COLLI), (int) (y - 3))) != -1) ||
							(Common.findArrayValue(sideColliBlocks, levelConfig.getLevelMapCell(
							(int) (x + xSpeed - WIDTH_COLLI), (int) (y - HEIGHT_COLLI))) != -1))
					{
						// On stairs a blocked side turns into climbing: down if the lower body
						// would be free, otherwise up if the upper probe is free.
						if (inStairs)
						{
							if ((Common.findArrayValue(sideColliBlocks, levelConfig.getLevelMapCell(
									(int) (x + xSpeed - WIDTH_COLLI), (int) (y - WIDTH_COLLI))) == -1) &&
									(Common.findArrayValue(sideColliBlocks, levelConfig.getLevelMapCell(
									(int) (x + xSpeed - WIDTH_COLLI), (int) y)) == -1))
								colYOffset = 1;
							else if (Common.findArrayValue(
									sideColliBlocks, levelConfig.getLevelMapCell((int) (x + xSpeed - WIDTH_COLLI), (int) (y - HEIGHT_COLLI + WIDTH_COLLI))) == -1)
								colYOffset = -1;
						}
						xSpeed = 0;
					}
				}
				if (xSpeed > 0)
				{
					if ((Common.findArrayValue(sideColliBlocks, levelConfig.getLevelMapCell(
							(int) (x + xSpeed + WIDTH_COLLI), (int) (y - 3))) != -1) ||
							(Common.findArrayValue(sideColliBlocks, levelConfig.getLevelMapCell(
							(int) (x + xSpeed + WIDTH_COLLI), (int) (y - HEIGHT_COLLI))) != -1))
					{
						if (inStairs)
						{
							if ((Common.findArrayValue(sideColliBlocks, levelConfig.getLevelMapCell(
									(int) (x + xSpeed + WIDTH_COLLI), (int) (y - WIDTH_COLLI))) == -1) &&
									(Common.findArrayValue(sideColliBlocks, levelConfig.getLevelMapCell(
									(int) (x + xSpeed + WIDTH_COLLI), (int) y)) == -1))
								colYOffset = 1;
							else if (Common.findArrayValue(
									sideColliBlocks, levelConfig.getLevelMapCell((int) (x + xSpeed + WIDTH_COLLI), (int) (y - HEIGHT_COLLI + WIDTH_COLLI))) == -1)
								colYOffset = -1;
						}
						xSpeed = 0;
					}
				}
			}

			// Picking bonus
			tileX = (int) (x);
			// Bonuses are probed at mid-body; the cell is cleared only when pickBonus accepts it.
			tileY = (int) (y - (HEIGHT_COLLI / 2));
			tileValue = levelConfig.getLevelMapCell(tileX, tileY);
			if (Common.findArrayValue(levelConfig.bonusBlocks, tileValue) != -1)
				if (pickBonus(tileValue))
					levelConfig.setLevelMapCell(tileX, tileY, 0);

			// Check beam
			inBeam = false;
			// ignoreBeamTime lets a character pressing down drop off a beam instead of grabbing it
			// again.
			if (ignoreBeamTime > 0)
				ignoreBeamTime--;
			else if (levelConfig.getLevelMapCell((int) x, (int) y - HEIGHT_COLLI / 2) == levelConfig.beamBlock)
			{
				// Hangs the feet under the beam row: tileHeight 20, y 70 gives row 3 and y = 60 +
				// 20 + 2 = 82.
				y = (int) ((y - HEIGHT_COLLI / 2) / levelConfig.tileHeight) * levelConfig.tileHeight + HEIGHT_COLLI + BEAM_Y;
				inBeam = true;
				inStairs = false;
				inGround = false;
				ySpeed = 0;
			}

			// Friction
			if (!isMoving)
				xSpeed *= FRICTION_DEFAULT;

			// Airborne characters cannot steer horizontally.
			if (!inBeam && !inGround && !inStairs)
			{
				xSpeed = 0;
			}
			x += xSpeed;
			y += ySpeed;
			if (xSpeed > 0)
				dir = 1;
			else if (xSpeed < 0)
				dir = -1;
			
			// Pressing down, or a blocked side with free space below on stairs, climbs down.
			if (moveDown || (colYOffset == 1))
			{
				ignoreBeamTime = 5;
				if (inStairs)
				{
					if (!inGround)
					{
						isClimbStairs = true;
						y += maxStairsSpeed;
						if (Common.findArrayValue(levelConfig.fullColliBlocks,
								levelConfig.getLevelMapCell((int) (x - xSpeed), (int) y)) != -1)
						{
							// Landing on a solid cell while descending snaps the feet to that
							// row's top.
							y = (int) (y / levelConfig.tileHeight) * levelConfig.tileHeight;
							inGround = true;
						}
					}
				}
			}
			// Climbing up; if the head enters a solid cell the head is placed just below it, e.g.
			// y 58 with 20-pixel tiles becomes 60.
			if (inStairs && ((moveUp) || (colYOffset == -1)))
			{
				isClimbStairs = true;
				y -= maxStairsSpeed;
				if (Common.findArrayValue(levelConfig.fullColliBlocks,
						levelConfig.getLevelMapCell((int) (x - xSpeed), (int) y - HEIGHT_COLLI)) != -1)
					y = (int) ((y - HEIGHT_COLLI) / levelConfig.tileHeight + 1) * levelConfig.tileHeight + HEIGHT_COLLI;
			}

			// Check transit stairs -> ground
			if (inStairs && (Common.findArrayValue(levelConfig.stairsBlocks, levelConfig.getLevelMapCell((int) (x - xSpeed), (int) (y - maxStairsSpeed))) == -1) &&
					(Common.findArrayValue(levelConfig.stairsBlocks, levelConfig.getLevelMapCell((int) (x - xSpeed), (int) (y - HEIGHT_COLLI))) == -1))
			{
				// Leaving the stairs at the top snaps the feet to the bottom of the row just above
				// them.
				y = (int) ((y - maxStairsSpeed) / levelConfig.tileHeight + 1) * levelConfig.tileHeight;
				inGround = true;
				isClimbStairs = false;
			}

			// Center in tile
			if ((state == STATE_DOWN) || (state == STATE_STAIRS) && isClimbStairs && (colYOffset != 1) && (colYOffset != -1))
				fixHorizontal(0);
		}
	}

	protected void fixHorizontal(int fromDir)
	{
		// Eases 20% of the way to the centre of the tile containing x - fromDir*WIDTH_COLLI:
		// tileWidth 20, x 33, fromDir 0 moves x to 32.4.
		int tileCenter = (int) ((x - fromDir * WIDTH_COLLI) / levelConfig.tileWidth) * levelConfig.tileWidth + (levelConfig.tileWidth / 2);
		x += (tileCenter - x) * 0.2f;
	}

	/**
	 * Hook for subclasses; the base never picks a bonus, so bonus cells stay.
	 */
	protected boolean pickBonus(int cell)
	{
		return false;
	}

	protected void updateFrames()
	{
		// Left-facing frames sit 4 after their right-facing frames.
		int leftDirOffset = 4;

		if (isDie)
		{
			if (state != STATE_DIE)
			{
				state = STATE_DIE;
				totalFrames = 3;
				setBaseFrame(BASE_FRAME_DIE);
				setFrame(0);
			}
			updateFramesInc(true);
		}
		else if (isRespawn)
		{
			// A BASE_FRAME_RESPAWN of -1 ends the respawn state.
			if (BASE_FRAME_RESPAWN == -1)
			{
				isRespawn = false;
			}
			else
			{
				if (state != STATE_RESPAWN)
				{
					state = STATE_RESPAWN;
					totalFrames = 4;
					setBaseFrame(BASE_FRAME_RESPAWN);
					setFrame(0);
				}
			}
			if (!updateFramesInc(true))
				isRespawn = false;
		}
		else if (inFire)
		{
			if (frameDir > 0)
				updateFramesRound();
			else if (!updateFramesDec(true))
				inFire = false;
		}
		else if (isMoving || (Math.abs(xSpeed) >= 1) || !inGround)
		{
			// Airborne picks beam, stairs or falling animation; grounded movement picks walking.
			if (!inGround)
				if (inBeam)
				{
					setBaseFrame(BASE_FRAME_BEAM + ((dir == 1) ? 0 : leftDirOffset));
					if (state != STATE_BEAM)
					{
						state = STATE_BEAM;
						totalFrames = 4;
						setFrame(0);
					}
					if (isMoving)
						updateFramesRound();
				}
				else if (inStairs)
				{
					if (state != STATE_STAIRS)
					{
						state = STATE_STAIRS;
						totalFrames = 3;
						setBaseFrame(BASE_FRAME_STAIRS);
						setFrame(0);
					}
					if (isClimbStairs || isMoving)
						updateFramesRound();
				}
				else
				{
					if (state != STATE_DOWN)
					{
						state = STATE_DOWN;
						totalFrames = 4;
						setBaseFrame(BASE_FRAME_DOWN);
						setFrame(0);
					}
					updateFramesRound();
				}
			else
			{
				// The base frame follows dir every frame so turning shows at once; the frame
				// resets only on a state change.
				setBaseFrame(BASE_FRAME_WALK + ((dir == 1) ? 0 : leftDirOffset));
				if (state != STATE_WALK)
				{
					state = STATE_WALK;
					totalFrames = 4;
					setFrame(0);
				}
				else
					updateFramesLoop();
			}
		}
		else if (inGround)
		{
			if (state != STATE_STOP)
			{
				state = STATE_STOP;
				setBaseFrame(BASE_FRAME_STOP + ((dir == 1) ? 0 : leftDirOffset));
				setFrame(0);
			}
		}
	}

	public void checkKillByBlock(int blockX, int blockY)
	{
		// Kills when the tile holding x and the point 3 pixels above the feet matches the given
		// block.
		if (((int) (x / levelConfig.tileWidth) == blockX) &&
				((int) ((y - 3) / levelConfig.tileHeight) == blockY))
			kill();
	}

	public void kill()
	{
		isDie = true;
		dieTime = DIE_TIME;
	}

	/**
	 * Resets position, speed and stuck flags, then runs updateFrames at once to enter the respawn
	 * animation.
	 */
	protected void tryRespawn()
	{
		x = xStart;
		y = yStart;
		xSpeed = 0;
		ySpeed = 0;
		isDie = false;
		inGround = true;
		isMoving = false;
		isStuck = false;
		isStuckOut = false;
		isStuckIn = false;
		isRespawn = true;
		updateFrames();
	}
}
