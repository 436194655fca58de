package com.fenrevik;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Answers the encoders' modal evaluation dialog as a user would: a daemon thread looks for a
 * showing dialog, notes its title and presses its OK button. Test classes start it before their
 * first encode call; it needs a display (xvfb-run on a machine without one).
 */
public final class DemoDialogAnswerer {
    private static final Set<String> TITLES_SEEN = ConcurrentHashMap.newKeySet();
    private static Thread answerer;

    private DemoDialogAnswerer() {
    }

    public static synchronized void start() {
        if (answerer != null) {
            return;
        }
        answerer = new Thread(() -> {
            while (true) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        JButton ok = findOkButton((JDialog) window);
                        if (ok != null) {
                            TITLES_SEEN.add(((JDialog) window).getTitle());
                            SwingUtilities.invokeLater(ok::doClick);
                        }
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "demo-dialog-answerer");
        answerer.setDaemon(true);
        answerer.start();
    }

    /** The titles of the dialogs answered so far. */
    public static Set<String> titlesSeen() {
        return TITLES_SEEN;
    }

    private static JButton findOkButton(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JButton
                    && UIManager.getString("OptionPane.okButtonText").equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            if (child instanceof Container) {
                JButton found = findOkButton((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
