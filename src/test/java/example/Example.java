/*
 * Prints a short walk-through of three APIs. First, MultiTypeHolder reads notification fields from
 * a message Bundle. Second, the same class built from a number acts as a heatmap whose radius
 * accepts 30 but rejects 80 with IllegalArgumentException. Third, TaskRunner task 4 puts a
 * ResultSupplier's value into a TaskSource. Nothing is asserted, so the printed output is what
 * shows each result.
 */
package example;

import android.os.Bundle;

import app.bridge.ResultSupplier;
import app.core.MultiTypeHolder;
import app.tasks.TaskRunner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Bundle message = new Bundle();
        message.putString("gcm.n.title", "Hello");
        // Light settings are stored as a JSON array string holding a color and two numbers, and
        // vibrate timings as a JSON array string of numbers.
        message.putString("gcm.n.light_settings", "[\"#00FF00\", 100, 200]");
        message.putString("gcm.notification.vibrate_timings", "[0, 250, 250]");
        MultiTypeHolder params = new MultiTypeHolder(message);
        System.out.println("title: " + params.getString("gcm.n.title"));
        System.out.println("light settings: " + Arrays.toString(params.getLightSettings()));
        System.out.println("vibrate timings: " + Arrays.toString(params.getVibrateTimings()));

        MultiTypeHolder heatmap = new MultiTypeHolder(5);
        heatmap.setRadius(30);
        heatmap.setOpacity(0.5);
        try {
            heatmap.setRadius(80);
        } catch (IllegalArgumentException e) {
            System.out.println("radius 80: " + e.getMessage());
        }

        TaskSource source = new TaskSource();
        new TaskRunner((ResultSupplier) () -> "computed", 4, source).run();
        System.out.println("task result: " + source.task.result);
    }
}
