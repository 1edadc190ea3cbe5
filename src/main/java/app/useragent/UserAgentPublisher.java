/*
 * Builds a user-agent string from library name/version pairs. The component factory collects every
 * registered LibraryInfo from the container and the HeartbeatInfo singleton. The constructor joins
 * the registered set once into baseAgent, while userAgent appends the heartbeat's libraries afresh
 * on each call.
 */
package app.useragent;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentPublisher implements UserAgentSource {
  private final String baseAgent;
  private final HeartbeatInfo heartbeatInfo;

  UserAgentPublisher(
          Set<LibraryInfo> libraryInfos,
          HeartbeatInfo heartbeatInfo) {
    this.baseAgent = joinLibraries(libraryInfos);
    this.heartbeatInfo = heartbeatInfo;
  }

  /**
   * Declares the LibraryInfo set as a dependency, so the container has every registered
   * LibraryInfo ready before the factory runs.
   */
  public static Component<UserAgentSource> component() {
    return Component.builder(UserAgentSource.class)
            .add(Dependency.setOf(LibraryInfo.class))
            .factory(container -> UserAgentPublisher.create(container))
            .build();
  }

  private static UserAgentSource create(ComponentContainer container) {
    return new UserAgentPublisher(
            container.setOf(LibraryInfo.class),
            HeartbeatInfo.getInstance());
  }

  /**
   * Example: base "a/1.0" with heartbeat libraries {b 2.0} returns "a/1.0 b/2.0"; if the heartbeat
   * set is empty, the base string is returned alone.
   */
  @Override
  public String userAgent() {
    if (heartbeatInfo.getLibraries().isEmpty()) {
      return baseAgent;
    }
    return baseAgent + ' ' + joinLibraries(heartbeatInfo.getLibraries());
  }

  /**
   * Writes "name/version" for each entry, in the set's iteration order, with one space between
   * entries and none trailing; an empty set yields "".
   */
  private static String joinLibraries(Set<LibraryInfo> libraryInfos) {

    StringBuilder parts = new StringBuilder();
    Iterator<LibraryInfo> iterator = libraryInfos.iterator();
    while (iterator.hasNext()) {
      LibraryInfo libraryInfo = iterator.next();
      parts.append(libraryInfo.getName()).append('/').append(libraryInfo.getVersion());
      if (iterator.hasNext()) {
        parts.append(' ');
      }
    }

    return parts.toString();
  }
}
