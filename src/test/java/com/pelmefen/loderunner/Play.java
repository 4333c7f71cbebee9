package com.pelmefen.loderunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * The start: Robolectric stands in for the device. It launches GameManager, with its own game
 * thread, on a landscape 800 x 480 screen and replays the input file that -Dplay.input names
 * (steps as Device.step reads them; shots go to target/play). Its name keeps it out of the
 * default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        Device device = new Device(true);
        device.play(Paths.get(System.getProperty("play.input")));
        device.controller.pause().stop().destroy();
    }
}
