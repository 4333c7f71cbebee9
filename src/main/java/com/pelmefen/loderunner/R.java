package com.pelmefen.loderunner;

public final class R {
  private R() {}

  public static final class mipmap {
    public static final int ic_launcher=2131558400;

    private mipmap() {}
  }

  public static final class drawable {
    public static final int bg=2131165307;
    public static final int blink=2131165308;
    public static final int controls=2131165336;
    public static final int controls_main=2131165337;
    public static final int controls_small=2131165338;
    public static final int fire=2131165344;
    public static final int font=2131165345;
    public static final int font_big=2131165346;
    public static final int gamepad=2131165347;
    public static final int gover=2131165350;
    public static final int gover2=2131165351;
    public static final int hero=2131165352;
    public static final int intro1=2131165365;
    public static final int intro2=2131165366;
    public static final int level_completed=2131165367;
    public static final int main_intro=2131165379;
    public static final int main_logo=2131165380;
    public static final int menu_buttons=2131165391;
    public static final int menu_icons=2131165392;
    public static final int menu_level=2131165393;
    public static final int mon1=2131165394;
    public static final int mon2=2131165395;
    public static final int tex01=2131165447;
    public static final int topbar_icons=2131165450;
    public static final int topbar_panel=2131165451;

    private drawable() {}
  }

  public static final class raw {
    public static final int level01=2131689472;
    public static final int level02=2131689473;
    public static final int level03=2131689474;
    public static final int level04=2131689475;
    public static final int level05=2131689476;
    public static final int level06=2131689477;
    public static final int level07=2131689478;
    public static final int level08=2131689479;
    public static final int level09=2131689480;
    public static final int level10=2131689481;
    public static final int level11=2131689482;
    public static final int level12=2131689483;
    public static final int level13=2131689484;
    public static final int level14=2131689485;
    public static final int level15=2131689486;
    public static final int music_game=2131689487;
    public static final int music_intro=2131689488;
    public static final int snd_bonus_1=2131689489;
    public static final int snd_bonus_2=2131689490;
    public static final int snd_bonus_3=2131689491;
    public static final int snd_bonus_last=2131689492;
    public static final int snd_click=2131689493;
    public static final int snd_completed=2131689494;
    public static final int snd_die_hero=2131689495;
    public static final int snd_die_mon=2131689496;
    public static final int snd_fire_1=2131689497;
    public static final int snd_fire_2=2131689498;
    public static final int snd_fire_3=2131689499;
    public static final int snd_gover=2131689500;
    public static final int snd_level_end=2131689501;
    public static final int snd_logo=2131689502;
    public static final int snd_respawn=2131689503;

    private raw() {}
  }

  public static final class layout {
    public static final int game_layout=2131427375;

    private layout() {}
  }

  public static final class id {
    public static final int gameView=2131230902;
    public static final int layout=2131230931;

    private id() {}
  }

  public static final class style {
    public static final int FullscreenTheme=2131820834;

    private style() {}
  }

  public static final class string {
    public static final int about_text=2131755035;
    public static final int about_title=2131755036;
    public static final int app_name=2131755038;
    public static final int end_0=2131755069;
    public static final int end_1=2131755070;
    public static final int end_2=2131755071;
    public static final int game_over=2131755080;
    public static final int intro_0=2131755083;
    public static final int intro_1=2131755084;
    public static final int intro_2=2131755085;
    public static final int intro_3=2131755086;
    public static final int intro_4=2131755087;
    public static final int intro_5=2131755088;
    public static final int intro_6=2131755089;
    public static final int intro_start=2131755090;
    public static final int level_completed=2131755092;
    public static final int locked=2131755093;
    public static final int pause_continue=2131755212;
    public static final int pause_home=2131755213;
    public static final int pause_restart=2131755214;
    public static final int pause_title=2131755215;
    public static final int seconds=2131755227;
    public static final int select_level=2131755228;
    public static final int settings_about=2131755229;
    public static final int settings_hold=2131755230;
    public static final int settings_reset=2131755231;
    public static final int settings_sound=2131755232;
    public static final int settings_title=2131755233;

    private string() {}
  }
}
