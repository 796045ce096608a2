/* Stand-in for toro's im.ene.toro.exoplayer.ExoCreator (toro-ext-exoplayer, not served), under the shortened name the app uses (d_2): the type a playable is made with; the app calls none of its members. */
package i.a.a.f;

public interface d_2 {
}
