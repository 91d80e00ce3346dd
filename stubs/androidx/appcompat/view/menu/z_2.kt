// Stand-in for appcompat's obfuscated name androidx.appcompat.view.menu.z_2; it names the served MenuWrapperICS, which no registry here serves.
package androidx.appcompat.view.menu

typealias z_2 = MenuWrapperICS
