/*
 * Stand-in for the outside library's Command class, which can't be had here: a working
 * replacement with only the members this program calls.
 */
package org.whitesource.utils.command;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Runs a command in a directory and keeps the lines it printed on standard output and error.
 */
public class Command {

    private final String directory;
    private final String[] command;
    private List<String> outputLines = new ArrayList<>();
    private List<String> errorOutputLines = new ArrayList<>();

    public Command(String directory, String... command) {
        this.directory = directory;
        this.command = command;
    }

    /**
     * Runs the command and waits for it to end. A command that can't start leaves the output empty
     * and its reason in the error lines.
     */
    public void execute() {
        try {
            Process process = new ProcessBuilder(command).directory(new File(directory)).start();
            process.getOutputStream().close();
            CompletableFuture<List<String>> errors = CompletableFuture.supplyAsync(() -> readLines(process.getErrorStream()));
            outputLines = readLines(process.getInputStream());
            errorOutputLines = errors.join();
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            outputLines = new ArrayList<>();
            errorOutputLines = new ArrayList<>(List.of(String.valueOf(e.getMessage())));
        }
    }

    public List<String> getOutputLines() {
        return outputLines;
    }

    public List<String> getErrorOutputLines() {
        return errorOutputLines;
    }

    private static List<String> readLines(InputStream stream) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            lines.add(e.getMessage());
        }
        return lines;
    }
}
