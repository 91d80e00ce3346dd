// Stand-in for the InMobi integration's error callback (callback.ErrorCallback), which no registry here serves.
package callback

interface ErrorCallback
