package de.lorsatro.sphinx.online.common.services;

import de.lorsatro.sphinx.online.common.vo.Value;

import java.util.Collection;

/**
 * Regular timer interface to register listeners and for interrogation of current time.
 * Information is send to listeners upon tick sequential.
 * 
 * 
 */
public interface ITimerService {

   /**
    * Adds timer listener. When called, information about the timer is received again.
    * 
    * @param tick
    *           Tick rate name. Pass <code>null</code> to use default value.
    * @param listener
    *           TimerListener to add.
    */
   void addTimerListener(String tick, ITimerListener listener);

   /**
    * @param listener
    *           TimerListener to remove.
    */
   void removeTimerListener(ITimerListener listener);

   /**
    * Queries new time for base of universal coordinated time (UTC). No time zone is applied.
    * Note that this value should be in milliseconds to allow application specific resolutions of time.
    * This behavior is useful for serialization and standardization.
    * 
    * @return UTC as time instant (Epoch time in milliseconds counted as 0 since 1970-1-1 UTC)
    */
   Value getUtcTime();

   /**
    * Queries for local time. A time zone is taken into account.
    * 
    * @return Local as time instant (Epoch time in milliseconds counted as 0 since 1970-1-1)
    */
   Value getLocalTime();

   /**
    * Stops the timer and releases its resources.
    */
   void dispose();

   /**
    * Receiver for timer events.
    */
   interface ITimerListener {
      /**
       * Uses system UTC time.
       * 
       * @param tick
       *           Tick sequence number. Increases automatic every received event.
       * @param events
       *           List of all events expiring at this time. <code>null</code> if no event expired on this time.
       */
      void timerTick(long tick, Collection<Value> events);
   }

}
