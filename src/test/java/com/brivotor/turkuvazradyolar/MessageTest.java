package com.brivotor.turkuvazradyolar;

import static com.brivotor.turkuvazradyolar.LiveRadioTest.playing;
import static com.brivotor.turkuvazradyolar.RadioHost.await;
import static com.brivotor.turkuvazradyolar.RadioHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brivotor.turkuvazradyolar.ui.ActivityMain;
import com.brivotor.turkuvazradyolar.ui.ActivityRadioDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Send a message to the live show from its three buttons: the header, the live tab, car mode. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private static final String NAME = "Adınız en az 2 karakter olmalıdır.", COMMENT = "Yorumunuz en az 5 karakter olmalıdır.";

    @After
    public void close() throws Exception {
        RadioHost.close();
    }

    /** The toast shown after the user fills the open dialog and taps send. */
    static String send(Dialog d, String name, String comment) {
        ((TextView) d.findViewById(R.id.editTextMesajGonderAdSoyad)).setText(name);
        ((TextView) d.findViewById(R.id.editTextMesajGonderText)).setText(comment);
        ShadowToast.reset();
        tap(d.findViewById(R.id.buttonMesaGonder));
        await(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Refused on a short field, with the dialog left open; accepted and stored by the server otherwise. */
    static void check(View button, String shortName, String shortComment, String refusal) throws Exception {
        tap(button);
        // The last one shown with a send button (the start's privacy sheet may show over it).
        Dialog d = ShadowDialog.getShownDialogs().stream().filter(x -> x.findViewById(R.id.buttonMesaGonder) != null)
                .reduce((x, y) -> y).get();
        String comment = "Selam canli yayin " + System.nanoTime();
        assertEquals(refusal, send(d, shortName, shortComment == null ? comment : shortComment));
        assertTrue(d.isShowing());
        assertEquals("Mesajınız iletilmiştir. Teşekkür ederiz.", send(d, "Ayşe Yılmaz", comment));
        assertFalse(d.isShowing());
        assertTrue(RadioHost.get("http://127.0.0.1/_standin/messages").contains("\"" + comment + "\""));
    }

    @Test
    public void messageRefusedOnShortFieldAndSentOtherwise() throws Exception {
        ActivityMain a = RadioHost.launch();
        check(a.findViewById(R.id.imageMesajGonder), "A", null, NAME); // the header's
        check(a.findViewById(R.id.contentFragment).findViewById(R.id.imageMesajGonder), "Ali", " kısa ", COMMENT);

        tap(a.findViewById(R.id.imageButtonPlayWithPause));
        await(() -> playing() != null, 5000);
        tap(a.findViewById(R.id.imageAracModu));
        Activity car = RadioHost.start(ActivityRadioDetail.class, shadowOf(a).getNextStartedActivity());
        check(car.findViewById(R.id.imageMesajGonder), " b ", null, NAME);
    }
}
