/*
 * start, pause, resume and cancel make their changes through onMain, and step runs on the same
 * main looper. Each tick is the step runnable: it lowers remaining, reports it and calls next.
 * next either posts step again after interval or finishes. For count 3 the ticks report 2, 1 and
 * 0; next then finishes, or with repeat resets to 3 and keeps going.
 */
package selnevik;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks count times, interval ms apart, on the main looper, then finishes (or, with repeat,
 * starts over). A paused timer ticks again interval ms after resume. cancel ends it at once
 * through onFinish.
 */
public abstract class CountdownTimer
{
    public final int count;
    public final long interval;
    public final boolean repeat;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int remaining;
    public boolean paused;
    public boolean finished;
    public final Runnable step = new Runnable()
    {
        @Override
        public void run()
        {
            // Drops a step that was already queued when the timer was paused or finished.
            if (finished || paused)
            {
                return;
            }
            remaining--;
            onTick(remaining);
            next();
        }
    };

    public CountdownTimer(int count, long interval, boolean repeat)
    {
        this.count = count;
        this.interval = interval;
        this.repeat = repeat;
        this.remaining = count;
    }

    /** Called with the ticks left after this one. */
    public abstract void onTick(int ticksLeft);

    public abstract void onFinish();

    public void start()
    {
        onMain(new Runnable()
        {
            @Override
            public void run()
            {
                finished = false;
                paused = false;
                remaining = count;
                // Clears any queued step so that a restart does not run two chains at once.
                handler.removeCallbacks(step);
                next();
            }
        });
    }

    public void pause()
    {
        onMain(new Runnable()
        {
            @Override
            public void run()
            {
                paused = true;
                handler.removeCallbacks(step);
            }
        });
    }

    public void resume()
    {
        onMain(new Runnable()
        {
            @Override
            public void run()
            {
                if (paused && !finished)
                {
                    paused = false;
                    next();
                }
            }
        });
    }

    public void cancel()
    {
        onMain(new Runnable()
        {
            @Override
            public void run()
            {
                // The finished check makes onFinish run once, even if cancel is called again or
                // after a natural finish.
                if (!finished)
                {
                    finished = true;
                    handler.removeCallbacks(step);
                    onFinish();
                }
            }
        });
    }

    void next()
    {
        if (finished || paused)
        {
            return;
        }
        // With repeat, a used-up count starts over here. With count 0 it stays 0, so start
        // finishes at once without a tick.
        if (remaining <= 0 && repeat)
        {
            remaining = count;
        }
        if (remaining > 0)
        {
            handler.postDelayed(step, interval);
        }
        else
        {
            finished = true;
            onFinish();
        }
    }

    void onMain(Runnable action)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            action.run();
        }
        else
        {
            // Off the main thread the action is posted, so the change takes effect after this call
            // returns.
            handler.post(action);
        }
    }
}
