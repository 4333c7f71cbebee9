/*
 * Holds the level's monsters in an array and forwards updates, block-kill checks and drawing to
 * each of them, skipping null slots. addItem builds a monster by kind and reuses the first null
 * slot before growing the array by one.
 */
package com.pelmefen.loderunner.scenes.game.monsters;

import android.graphics.Canvas;

import com.pelmefen.loderunner.scenes.game.Game;

public class MonstersList
{
  public static final int KIND_ZOMBIE = 0;
  public static final int KIND_SKELETON = KIND_ZOMBIE + 1;
  
  private Game game;
  private IMonster [] monstersList;
  
  public MonstersList (Game g)
  {
    game = g;
    monstersList = new IMonster [0];
  }
  
  // Добавить нового Монстра (в свободную ячейку или в конец списка)
  public void addItem (int kind, int x, int y)
  {
    IMonster newMonster = null;
    
    switch (kind)
    {
      case KIND_ZOMBIE:
        newMonster = new Monster (game, x, y);
        break;
        
      case KIND_SKELETON:
        newMonster = new MonsterSkeleton (game, x, y);
        break;
    }
    
    // A kind other than the two codes adds nothing.
    if (newMonster == null) return;
    
    for (int i = 0; i < monstersList.length; i++)
    {
      if (monstersList [i] == null)
      {
        monstersList [i] = newMonster;
        return;
      }
    }
    
    // With no free slot, the list is copied into an array one element longer, so each append costs
    // a full copy.
    IMonster [] tempMonstersList = new IMonster [monstersList.length + 1];
    
    System.arraycopy (monstersList, 0, tempMonstersList, 0, monstersList.length);
    
    tempMonstersList [tempMonstersList.length - 1] = newMonster;
    monstersList = tempMonstersList;
  }
  
  // Обновить состояние всех Монстров
  public void update ()
  {
    for (IMonster curMonster : monstersList)
    {
      if (curMonster != null)
        curMonster.update ();
    }
  }
  
  // Проверить уничтожение Монстра блоком
  public void checkKillByBlock (int tileX, int tileY)
  {
    for (IMonster curMonster : monstersList)
    {
      if (curMonster != null)
        curMonster.checkKillByBlock (tileX, tileY);
    }
  }
  
  // Обновить изображение всех Монстров
  public void redraw (Canvas canvas, int layerId)
  {
    for (IMonster curMonster : monstersList)
    {
      // Only monsters whose layer matches are drawn, so drawing every monster takes one call per
      // layer id.
      if (curMonster != null && curMonster.getLayerId () == layerId)
        curMonster.redraw (canvas);
    }
  }
}
